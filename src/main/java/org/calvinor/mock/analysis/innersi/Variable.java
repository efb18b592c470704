package org.calvinor.mock.analysis.innersi;

import java.lang.reflect.Array;

import org.calvinor.mock.analysis.SmallInterpreterSupportor;
import org.calvinor.mock.analysis.exception.CannotAnalyzeSyntaxForCalvinorMockerException;
import org.calvinor.mock.analysis.exception.CannotUsingDoubleInstancesException;
import org.calvinor.mock.framework.TargetClass;
import org.calvinor.mock.framework.UndefinedValue;
import org.calvinor.mock.util.Operator;
import org.calvinor.source.util.Token;
import org.calvinor.source.util.TokenArray;

/**
 * Variable declaration: Type name [= value] {, name [= value]} ;
 */
public class Variable {
	/**
	 * The type's name is already consumed. A declaration of the target's variable records the
	 * target's constructor call.
	 */
	public static void run(SharedFields sf, Class c) throws Exception {
		TokenArray ta = sf.tokenArray;
		if (ta.getKind(sf.index) != 4 && !ta.getVal(sf.index).equals("[") && !ta.getVal(sf.index).equals("<")) {
			// not a declaration but a use of the type, as in String.valueOf(1);
			Statement.run(sf, ta.getVal(sf.index - 1));
			return;
		}
		skipTypeArguments(sf);
		while (ta.getVal(sf.index).equals("[")) {
			sf.index += 2;
			c = Array.newInstance(c, 0).getClass();
		}
		for (;;) {
			String name = ta.getVal(sf.index++);
			if (!name.equals(sf.targetName)) {
				// Java's default value: 0 of a numeric type, false, '\0', or null
				sf.vt.setValAndLevel(name, c != null && c.isPrimitive() ? Array.get(Array.newInstance(c, 1), 0) : null, sf.currentLevel);
				sf.vt.setType(name, c);
			}
			if (ta.getVal(sf.index).equals("=")) {
				sf.index++;
				if (c != null && c.isArray() && !name.equals(sf.targetName)
						&& (ta.getVal(sf.index).equals("new") || ta.getVal(sf.index).equals("{") || ta.getVal(sf.index).equals("null"))) {
					SetVariableArray.run(sf, name);
				} else {
					assign(sf, name, "=");
				}
			}
			Token t = ta.get(sf.index++);
			if (t.getVal().equals(";")) return;
			if (!t.getVal().equals(",")) throw new CannotAnalyzeSyntaxForCalvinorMockerException(t.getLineNo(), t.getVal());
		}
	}

	/**
	 * Passes over type arguments such as {@code <String, List<Integer>>}.
	 */
	static void skipTypeArguments(SharedFields sf) {
		int level = 0;
		do {
			String s = sf.tokenArray.getVal(sf.index);
			if (s.equals("<")) level++;
			else if (s.equals(">")) level--;
			else if (s.equals(">>")) level -= 2;
			else if (level == 0) return;
			sf.index++;
		} while (level > 0);
	}

	/**
	 * Assigns the value that starts at sf.index to a known variable, op being "=" or a compound
	 * operator such as "+=". The value of a call on the target stays undefined until an assertion
	 * defines it.
	 */
	static void assign(SharedFields sf, String name, String op) throws Exception {
		Token t = sf.tokenArray.get(sf.index);
		if (name.equals(sf.targetName)) {
			construct(sf);
			return;
		}
		Class type = sf.vt.getType(name);
		TargetClass tc = Statement.targetOf(sf, sf.index);
		if (tc != null) {
			sf.index++; // onto "."
			TargetInvokingForUndefinedValue.run(sf, UndefinedValue.getCompornent(type, name), tc);
		} else {
			Expression.run(sf);
		}
		sf.typeStack.pop();
		Object o = sf.valueStack.pop();
		if (!op.equals("=")) o = Operator.operate(o, sf.vt.getVal(name), op.substring(0, 1));
		sf.vt.setVal(name, Cast.convert(o, type, !op.equals("="), t.getLineNo()));
	}

	/**
	 * "new Target(...)" assigned to the target's variable: the target's constructor call.
	 */
	private static void construct(SharedFields sf) throws Exception {
		TokenArray ta = sf.tokenArray;
		Token t = ta.get(sf.index);
		String className = sf.target.getClassName();
		if (!t.getVal().equals("new") || !ta.getVal(sf.index + 1).equals(className)) {
			throw new CannotUsingDoubleInstancesException(t.getLineNo(), sf.targetName);
		}
		sf.index += 2;
		Object[] oss = Arg.run(sf);
		sf.index++; // )
		Class[] types = (Class[]) oss[1];
		sf.target.invokingConstrutor(className, SmallInterpreterSupportor.getMethodSignature(types, className), types, (Object[]) oss[0]);
	}
}
