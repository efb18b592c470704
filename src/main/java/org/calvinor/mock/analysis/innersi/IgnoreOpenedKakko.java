/*
 * Called with sf.index just past a token of openKakkoKind, it counts nesting from 1 and stops on
 * the matching token of closeKakkoKind. For open, close, close after the start, the level goes 2,
 * 1, 0, and the final decrement leaves sf.index on the second close rather than past it.
 */
package org.calvinor.mock.analysis.innersi;

import org.calvinor.source.util.TokenArray;

/**
 * ignore opened kakko
 *
 */
public class IgnoreOpenedKakko {
	public static void run(SharedFields sf) {
		int currentKakkoLevel = 1;
		TokenArray ta = sf.tokenArray;
		int openKakkoKind = 13;
		int closeKakkoKind = 14;

		do {
			int kind = ta.getKind(sf.index);
			if (kind == openKakkoKind) {
				currentKakkoLevel++;
			} else if (kind == closeKakkoKind) {
				currentKakkoLevel--;
			}
			sf.index++;
		} while (currentKakkoLevel != 0);
		sf.index--;
	}
}
