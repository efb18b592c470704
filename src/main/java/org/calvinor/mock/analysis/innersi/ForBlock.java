package org.calvinor.mock.analysis.innersi;

import org.calvinor.source.util.TokenArray;

/**
 * for block: for ( init ; condition ; increments ) body
 */
public class ForBlock {
	/**
	 * Like WhileBlock, a first pass passes over the header and body only to learn where each part
	 * starts and where the loop ends.
	 */
	public static void run(SharedFields sf) throws Exception {
		TokenArray ta = sf.tokenArray;
		sf.index++; // (
		String s = ta.getVal(sf.index++);
		if (!s.equals(";")) {
			Statement.run(sf, s); // the initialization, through its ";"
		}
		sf.forConditionIndexStack.push(new Integer(sf.index));
		sf.index = ta.indexOfVal(";", sf.index) + 1;
		sf.forIncrementStatementIndexStack.push(new Integer(sf.index));
		IgnoreOpenedKakko.run(sf);
		sf.index++; // )
		sf.loopStartIndexStack.push(new Integer(sf.index));
		IgnoreContolStatementBlock.run(sf);
		sf.loopEndIndexStack.push(new Integer(sf.index));
		while (condition(sf)) {
			sf.index = LoopBlockHelper.toStartIndex(sf);
			try {
				ControlStatementBlock.run(sf);
			} catch (BreakException be) {
				break;
			} catch (ContinueException ce) {
				// on to the increments
			}
			sf.index = LoopBlockHelper.toIncrementStatementIndex(sf);
			while (!ta.getVal(sf.index).equals(")")) {
				Statement.expression(sf);
				if (ta.getVal(sf.index).equals(",")) sf.index++;
			}
		}
		sf.index = LoopBlockHelper.toEndIndex(sf);
		sf.loopEndIndexStack.pop();
		sf.loopStartIndexStack.pop();
		sf.forIncrementStatementIndexStack.pop();
		sf.forConditionIndexStack.pop();
	}

	/**
	 * An empty condition is true.
	 */
	private static boolean condition(SharedFields sf) throws Exception {
		sf.index = LoopBlockHelper.toConditionIndex(sf);
		if (sf.tokenArray.getVal(sf.index).equals(";")) return true;
		Expression.run(sf);
		return Condition.popBoolean(sf, sf.tokenArray.get(sf.index));
	}
}
