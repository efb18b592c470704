package org.calvinor.mock.analysis.innersi;

import org.calvinor.util.ToLong;

/**
 * Signals a continue statement rather than an error; its version id is derived from the class name.
 */
public class ContinueException extends java.lang.Exception{ private static final long serialVersionUID = ToLong.calc(ContinueException.class.getName()); }
