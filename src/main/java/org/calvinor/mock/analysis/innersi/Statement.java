package org.calvinor.mock.analysis.innersi;

import java.lang.reflect.Array;

import org.calvinor.mock.analysis.SmallInterpreterSupportor;
import org.calvinor.mock.analysis.exception.CannotAnalyzeSyntaxForCalvinorMockerException;
import org.calvinor.mock.analysis.exception.CannotUseThisTokenException;
import org.calvinor.mock.analysis.exception.CannotUsingDoubleInstancesException;
import org.calvinor.mock.framework.TargetClass;
import org.calvinor.mock.util.Operator;
import org.calvinor.source.util.LangMgn;
import org.calvinor.source.util.Token;
import org.calvinor.source.util.TokenArray;

/**
 * Statement analyzer.
 */
public class Statement {
	/**
	 * Runs one statement whose first token s is already consumed, through its ";" or "}".
	 */
	public static void run(SharedFields sf, String s) throws Exception {
		TokenArray ta = sf.tokenArray;
		Token t = ta.get(sf.index - 1);
		if (s.equals("{")) {
			Block.run(sf);
		} else if (s.equals(";")) {
			// empty statement
		} else if (s.equals("final")) {
			run(sf, ta.getVal(sf.index++));
		} else if (s.equals("if")) {
			IfBlock.run(sf);
		} else if (s.equals("while")) {
			WhileBlock.run(sf);
		} else if (s.equals("for")) {
			ForBlock.run(sf);
		} else if (s.equals("break")) {
			Break.run(sf);
		} else if (s.equals("continue")) {
			throw new ContinueException();
		} else if (s.equals("return")) {
			if (ta.getVal(sf.index).equals(";")) {
				sf.valueStack.push(null);
				sf.typeStack.push(void.class);
			} else {
				Expression.run(sf);
			}
			sf.index++; // ;
			throw new ReturnException();
		} else if (s.equals("try")) {
			TryCatch.run(sf);
		} else if (s.equals("catch")) {
			IgnoreCatch.run(sf);
		} else if (s.equals("super") || s.equals("fail")) {
			// super.setUp(); and a fail() outside a try change nothing here
			sf.index = ta.indexOfVal(";", sf.index) + 1;
		} else if (s.equals("assertEquals")) {
			AssertEquals.run(sf);
			end(sf);
		} else if (s.equals("assertTrue") || s.equals("assertFalse") || s.equals("assertNull")) {
			if (s.equals("assertTrue")) {
				AssertHelper.assertTr(sf);
			} else if (s.equals("assertFalse")) {
				AssertHelper.assertFl(sf);
			} else {
				AssertHelper.assertNl(sf);
			}
			AssertEquals.runActual(sf);
			end(sf);
		} else if (LangMgn.cannotUseThisReservedWordNow(s)) {
			throw new CannotUseThisTokenException(t.getLineNo(), s);
		} else if (s.equals(sf.target.getClassName())) {
			// the target's variable declared with the target's own class: "Calc calc = new Calc();"
			if (!ta.getVal(sf.index).equals(sf.targetName)) throw new CannotUsingDoubleInstancesException(t.getLineNo(), sf.targetName);
			Variable.run(sf, null);
		} else if (targetOf(sf, sf.index - 1) != null) {
			// a call on the target or on an undefined value whose result is not used
			TargetInvoke.run(sf, targetOf(sf, sf.index - 1));
			sf.index++; // )
			end(sf);
		} else if (!sf.vt.include(s) && SmallInterpreterSupportor.isVariable(sf.classNameResolver, s) && declares(ta, sf.index)) {
			Variable.run(sf, sf.classNameResolver.getClazz(s));
		} else if (!sf.vt.include(s) && qualifiedDeclaration(sf, t)) {
			// a local declared with a qualified type name: "java.util.List l = ..."
		} else {
			sf.index--;
			expression(sf);
			end(sf);
		}
	}

	/**
	 * The target or the undefined value whose name stands at i, followed by a member access.
	 */
	static TargetClass targetOf(SharedFields sf, int i) {
		TokenArray ta = sf.tokenArray;
		if (!ta.getVal(i + 1).equals(".") || ta.get(i).isLiteral) return null;
		String s = ta.getVal(i);
		if (s.equals(sf.targetName)) return sf.target;
		if (sf.vt.include(s) && sf.vt.getVal(s) instanceof TargetClass) return (TargetClass) sf.vt.getVal(s);
		return null;
	}

	/**
	 * A declaration's name (or its "[" or type arguments) stands at i, after its type.
	 */
	private static boolean declares(TokenArray ta, int i) {
		return ta.getKind(i) == 4 || ta.getVal(i).equals("[") || ta.getVal(i).equals("<");
	}

	/**
	 * Runs the declaration whose type is the dotted name starting with t, if it is one.
	 */
	private static boolean qualifiedDeclaration(SharedFields sf, Token t) throws Exception {
		int i = sf.index;
		Class c = Factor.isFullName(sf, t);
		if (c != null && declares(sf.tokenArray, sf.index)) {
			Variable.run(sf, c);
			return true;
		}
		sf.index = i;
		return false;
	}

	private static void end(SharedFields sf) throws Exception {
		Token t = sf.tokenArray.get(sf.index);
		if (!t.getVal().equals(";")) throw new CannotAnalyzeSyntaxForCalvinorMockerException(t.getLineNo(), t.getVal());
		sf.index++;
	}

	private static boolean isAssign(String s) {
		return s.equals("=") || s.equals("+=") || s.equals("-=") || s.equals("*=") || s.equals("/=") || s.equals("%=");
	}

	/**
	 * An assignment, an increment or a call, without its ";": also the increments of a for loop.
	 */
	static void expression(SharedFields sf) throws Exception {
		TokenArray ta = sf.tokenArray;
		String s = ta.getVal(sf.index);
		boolean known = ta.getKind(sf.index) == 4 && (sf.vt.include(s) || s.equals(sf.targetName));
		if (known && isAssign(ta.getVal(sf.index + 1))) {
			sf.index += 2;
			Variable.assign(sf, s, ta.getVal(sf.index - 1));
		} else if (known && ta.getVal(sf.index + 1).equals("[") && isAssign(ta.getVal(ta.indexOfVal("]", sf.index) + 1))) {
			// array[index] op= value
			Token t = ta.get(sf.index);
			Object array = sf.vt.getVal(s);
			sf.index += 2;
			Expression.run(sf);
			sf.typeStack.pop();
			int index = ((Number) sf.valueStack.pop()).intValue();
			sf.index++; // ]
			String op = ta.getVal(sf.index++);
			Expression.run(sf);
			sf.typeStack.pop();
			Object o = sf.valueStack.pop();
			if (!op.equals("=")) o = Operator.operate(o, Array.get(array, index), op.substring(0, 1));
			Class c = array.getClass().getComponentType();
			Array.set(array, index, Cast.convert(o, c.isPrimitive() ? c : null, !op.equals("="), t.getLineNo()));
		} else {
			Expression.run(sf);
			sf.valueStack.pop();
			sf.typeStack.pop();
		}
	}
}
