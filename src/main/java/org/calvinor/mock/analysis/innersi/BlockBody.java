package org.calvinor.mock.analysis.innersi;

/**
 * Block body: statements up to the closing "}", which is consumed.
 */
public class BlockBody {
	/**
	 * Variables declared in the block are forgotten when it closes.
	 */
	public static void run(SharedFields sf) throws Exception {
		for (;;) {
			String s = sf.tokenArray.getVal(sf.index++);
			if (s.equals("}")) break;
			Statement.run(sf, s);
		}
		sf.vt.forget(sf.currentLevel);
	}
}
