/*
 * Checked exception with no state of its own; its serialVersionUID is computed from the class name
 * by ToLong.calc.
 */
package org.calvinor.mock.analysis.innersi;

import org.calvinor.util.ToLong;

/**
 * return Exception for interpreter
 * 
 *
 */
public class ReturnException extends Exception {
	private static final long serialVersionUID = ToLong.calc(ReturnException.class.getName());
}
