package org.calvinor.mock.analysis.innersi;

import java.util.Stack;

import org.calvinor.mock.analysis.VariableTable;
import org.calvinor.mock.analysis.exception.CannotAnalyzeSyntaxForCalvinorMockerException;
import org.calvinor.mock.framework.MethodInTestCase;
import org.calvinor.source.util.Token;
import org.calvinor.source.util.TokenArray;

/**
 * A call of another method of the test class: its body runs with the arguments as its locals
 * and the test class's fields in sight.
 */
public class MethodInTestCaseCalling {
	/**
	 * The index is on "(" and ends after ")". Pushes the returned value and its type (null and
	 * void when the method returns nothing).
	 */
	public static void run(SharedFields sf, String name) throws Exception {
		Token t = sf.tokenArray.get(sf.index);
		Object[] oss = Arg.run(sf);
		sf.index++; // )
		Object[] args = oss[0] == null ? new Object[0] : (Object[]) oss[0];
		Class[] types = (Class[]) oss[1];
		MethodInTestCase m = sf.testClass.getMethodInTestCase(name, args.length);
		if (m == null) throw new CannotAnalyzeSyntaxForCalvinorMockerException(t.getLineNo(), name);

		TokenArray tokenArray = sf.tokenArray;
		int index = sf.index;
		VariableTable vt = sf.vt;
		Stack[] loops = { sf.loopStartIndexStack, sf.loopEndIndexStack, sf.forConditionIndexStack, sf.forIncrementStatementIndexStack };
		sf.vt = new VariableTable(sf.fieldsVt);
		for (int i = 0; i < args.length; i++) {
			Class c = sf.classNameResolver.getClazz(m.getArgsClass()[i]);
			if (c == null) c = types[i];
			sf.vt.setValAndLevel(m.getArgsName()[i], Cast.convert(args[i], c, false, t.getLineNo()), sf.currentLevel);
			sf.vt.setType(m.getArgsName()[i], c);
		}
		sf.tokenArray = m.getTokenArray();
		sf.index = 1; // after "{"
		sf.loopStartIndexStack = new Stack();
		sf.loopEndIndexStack = new Stack();
		sf.forConditionIndexStack = new Stack();
		sf.forIncrementStatementIndexStack = new Stack();
		try {
			Block.run(sf);
			sf.valueStack.push(null);
			sf.typeStack.push(void.class);
		} catch (ReturnException re) {
			// the returned value is on the stacks already
		} finally {
			sf.tokenArray = tokenArray;
			sf.index = index;
			sf.vt = vt;
			sf.loopStartIndexStack = loops[0];
			sf.loopEndIndexStack = loops[1];
			sf.forConditionIndexStack = loops[2];
			sf.forIncrementStatementIndexStack = loops[3];
		}
	}
}
