/*
 * Called with sf.index on the opening token; a second "{" right after it is rejected. Each element
 * is evaluated by Expression.run, leaving its value and type on the stacks. Kind 48 tokens are
 * skipped, and a kind 22 token ends the list. An empty list returns 0.
 */
package org.calvinor.mock.analysis.innersi;

import org.calvinor.mock.analysis.exception.CannotUseMultidimensionalArrayException;
import org.calvinor.source.util.Token;

/** 
 * Array initializer; returns the number of elements pushed
 * 
 *
 */
public class SettingArray {
	public static int run(SharedFields sf) throws Exception {
		sf.index++;
		if (sf.tokenArray.getVal(sf.index).equals("{")) {
			throw new CannotUseMultidimensionalArrayException(sf.tokenArray.getToken(sf.index).getLineNo(), "{{");
		}
		int count = 0;
		for (;;) {
			Token t = sf.tokenArray.getToken(sf.index);
			if (t.getKind() == 22) {
				sf.index++;
				return count;
			} else if (t.getKind() == 48) {
				sf.index++;
			} else {
				count++;
				Expression.run(sf);
			}
		}
	}
}
