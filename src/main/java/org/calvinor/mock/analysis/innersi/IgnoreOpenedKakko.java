package org.calvinor.mock.analysis.innersi;

import org.calvinor.source.util.TokenArray;

/**
 * ignore opened kakko
 *
 */
public class IgnoreOpenedKakko {
	/**
	 * The opening kind-13 token is already consumed, hence level 1. The loop stops with sf.index
	 * on the matching kind-14 token, not past it.
	 */
	public static void run(SharedFields sf) {
		int currentKakkoLevel = 1;
		TokenArray ta = sf.tokenArray;
		int ok = 13;
		int ck = 14;

		do {
			int kind = ta.getKind(sf.index);
			if (kind == ok) {
				currentKakkoLevel++;
			} else if (kind == ck) {
				currentKakkoLevel--;
			}
			sf.index++;
		} while (currentKakkoLevel != 0);
		sf.index--;
	}
}
