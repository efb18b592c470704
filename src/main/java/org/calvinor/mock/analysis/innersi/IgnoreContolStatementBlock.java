/*
 * Skips the body of a control statement, either a braced block through IgnoreBlock or a single
 * statement.
 */
package org.calvinor.mock.analysis.innersi;

/**
 * block of control statement
 *
 *
 */
public class IgnoreContolStatementBlock {
	public static void run(SharedFields sf) {
		if (sf.tokenArray.getVal(sf.index).equals("{")) {
			IgnoreBlock.run(sf);
		} else {
			ignoreStatement(sf);
		}
	}

	private static void ignoreStatement(SharedFields sf) {
		// Searches for the first kind 43 token starting one token before sf.index, and leaves
		// sf.index just past it.
		sf.index = sf.tokenArray.indexOfKind(43, sf.index - 1);
		sf.index++;
	}
}
