/*
 * Evaluates the condition once, then runs the body or skips it. When an else follows, a taken
 * branch skips every remaining else and else-if part, while a branch not taken steps into the else
 * and recurses for else if.
 */
package org.calvinor.mock.analysis.innersi;

import org.calvinor.source.util.TokenArray;

/**
 * if block analyzer
 *
 *
 */
public class IfBlock {
	public static void run(SharedFields sf) throws Exception {
		boolean flag = Condition.run(sf);
		if (flag) {
			ControlStatementBlock.run(sf);
		} else {
			IgnoreContolStatementBlock.run(sf);
		}
		if (sf.tokenArray.getVal(sf.index).equals("else")) {
			if (flag) {
				ignoreEleses(sf);
			} else {
				sf.index++;
				if (sf.tokenArray.getVal(sf.index).equals("if")) {
					sf.index++;
					run(sf);
				} else {
					ControlStatementBlock.run(sf);
				}
			}
		}
	}

	private static void ignoreEleses(SharedFields sf) throws Exception {
		TokenArray ta = sf.tokenArray;
		while (ta.getVal(sf.index).equals("else")) {
			sf.index++;
			if (ta.getVal(sf.index).equals("if")) {
				// Steps over if and the token after it; IgnoreOpenedKakko stops on the matching
				// closing token, which the next increment passes.
				sf.index++;
				sf.index++;
				IgnoreOpenedKakko.run(sf);
				sf.index++;
			}
			IgnoreContolStatementBlock.run(sf);
		}
	}
}
