/*
 * Skips a braced block. sf.index must be on a "{"; tokens are consumed while counting nesting
 * until the count returns to zero, which leaves sf.index just past the matching "}".
 */
package org.calvinor.mock.analysis.innersi;

/**
 * ignore block
 *
 *
 */
public class IgnoreBlock {
	public static void run(SharedFields sf) {
		int blockLevel = 0;
		do {
			String s = sf.tokenArray.getVal(sf.index++);
			if (s.equals("{")) {
				blockLevel++;
			} else if (s.equals("}")) {
				blockLevel--;
			}
		} while(blockLevel != 0);
	}
}
