/*
 * Runs a try body one variable level deeper, lowering the level again once the body returns.
 */
package org.calvinor.mock.analysis.innersi;

/**
 * Try catch analyze
 *
 *
 */
public class TryCatch {
	public static void run(SharedFields sf) throws Exception {
		sf.index++; // try {
		sf.currentLevel++;
		TryCatchBlockBody.run(sf);
		sf.currentLevel--;
	}
}
