package org.calvinor.mock.analysis.innersi;

import org.calvinor.mock.framework.TargetClass;
import org.calvinor.mock.framework.UndefinedValue;
import org.calvinor.mock.util.ToStringer;
import org.calvinor.source.util.LangMgn;

/**
 * A call on the target whose result the test keeps: the result is the undefined value uv.
 */
public class TargetInvokingForUndefinedValue {
	/**
	 * Records the call from its "." to its ")" and, as its expected value, uv's own rendering, so
	 * that an assertion can overwrite it later (AssertEquals.defineValue) or the mock can answer
	 * with uv written as an inner class. Pushes uv and its type; the index ends after ")".
	 */
	public static void run(SharedFields sf, UndefinedValue uv, TargetClass tc) throws Exception {
		String methodName = TargetInvoke.run(sf, tc);
		sf.index++; // )
		int symbol = tc.expectValueAtCurrentHistory(ToStringer.getStrick(uv, null));
		uv.setTargetClassHistorySymbolGeneratingThisUndefValue(symbol);
		uv.setMethodNameGeneratingThisUndefValue(methodName);
		if (uv.getSuperClass() != void.class) {
			tc.overWriteMethodReType(methodName, LangMgn.getClassName(uv.getSuperClass()));
		}
		tc.putUndefValue(uv.getInstanceName(), uv);
		sf.valueStack.push(uv);
		sf.typeStack.push(uv.getSuperClass());
	}
}
