/*
 * Checked exception without a message, thrown by Break to unwind control.
 */
package org.calvinor.mock.analysis.innersi;

import org.calvinor.util.ToLong;

public class BreakException extends java.lang.Exception{ private static final long serialVersionUID = ToLong.calc(BreakException.class.getName()); }
