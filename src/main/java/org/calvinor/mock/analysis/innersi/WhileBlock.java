/*
 * Runs a while loop by rewinding. A first pass skips the condition and body to find the end, and
 * that position is pushed with the start. Each round then evaluates the condition from the start
 * and runs the body while it holds. BreakException leaves the loop, and ContinueException goes
 * straight to the next condition check. Finally, sf.index jumps to the end and both positions are
 * popped.
 */
package org.calvinor.mock.analysis.innersi;

/**
 * While block
 *
 *
 */
public class WhileBlock {
	public static void run(SharedFields sf) throws Exception {
		// The start is the token the condition is read from, so every round rewinds to it.
		sf.loopStartIndexStack.push(new Integer(sf.index));
		sf.index++; // (
		IgnoreOpenedKakko.run(sf);
		sf.index++; // )
		IgnoreContolStatementBlock.run(sf); // skip the body to find where the loop ends
		sf.loopEndIndexStack.push(new Integer(sf.index));
		sf.index = LoopBlockHelper.toStartIndex(sf) ;
		boolean flag = Condition.run(sf);
		for(;flag;) {
			try {
				ControlStatementBlock.run(sf);
				sf.index = LoopBlockHelper.toStartIndex(sf);
				flag = Condition.run(sf);
			} catch (BreakException be) {
				break;
			} catch (ContinueException ce) {
				sf.index = LoopBlockHelper.toStartIndex(sf);
				flag = Condition.run(sf);
				continue;
			}
		}
		sf.index = LoopBlockHelper.toEndIndex(sf);
		tearDown(sf);
	}

	private static void tearDown(SharedFields sf) {
		sf.loopEndIndexStack.pop();
		sf.loopStartIndexStack.pop();
	}
}
