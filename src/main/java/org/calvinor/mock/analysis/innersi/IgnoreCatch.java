/*
 * Skips a catch clause: four header tokens, then the braced block via IgnoreBlock.
 */
package org.calvinor.mock.analysis.innersi;

/**
 * Ignore catch
 *
 *
 */
public class IgnoreCatch {
	public static void run(SharedFields sf) {
		sf.index += 4;
		IgnoreBlock.run(sf);
	}
}
