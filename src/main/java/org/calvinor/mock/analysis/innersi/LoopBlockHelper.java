/*
 * Reads positions of the innermost loop. Each to- method peeks at one Integer stack in
 * SharedFields without popping, so nested loops see their own entries until WhileBlock pops them.
 * On an empty stack, peek throws EmptyStackException.
 */
package org.calvinor.mock.analysis.innersi;

import org.calvinor.mock.analysis.SmallInterpreterSupportor;

/**
 * helper of loop block
 *
 *
 */
public class LoopBlockHelper {
	/**
	 * Returns false when no loop end is recorded; otherwise it is true only when the innermost
	 * recorded end position is -1.
	 */
	public static boolean isBreak(SharedFields sf) {
		if (sf.loopEndIndexStack.size() == 0) return false;
		if (toEndIndex(sf) == -1) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean isVariable(SharedFields sf, String s) {
		return SmallInterpreterSupportor.isVariable(sf.classNameResolver, s);
	}

	public static int toConditionIndex(SharedFields sf) {
		return ((Integer)sf.forConditionIndexStack.peek()).intValue();
	}

	public static int toIncrementStatementIndex(SharedFields sf) {
		return ((Integer)sf.forIncrementStatementIndexStack.peek()).intValue();
	}

	public static int toStartIndex(SharedFields sf) {
		return ((Integer)sf.loopStartIndexStack.peek()).intValue();
	}

	public static int toEndIndex(SharedFields sf) {
		return ((Integer)sf.loopEndIndexStack.peek()).intValue();
	}
}
