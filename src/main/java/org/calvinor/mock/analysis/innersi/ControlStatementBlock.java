package org.calvinor.mock.analysis.innersi;

/**
 * The body of if, while or for: a "{ }" block or one statement.
 */
public class ControlStatementBlock {
	public static void run(SharedFields sf) throws Exception {
		String s = sf.tokenArray.getVal(sf.index++);
		Statement.run(sf, s);
	}
}
