package org.calvinor.mock.analysis;

import java.util.Stack;

import org.calvinor.mock.util.Operator;
import org.calvinor.source.util.Token;
import org.calvinor.source.util.TokenArray;

/**
 * Small steps of the interpreter that several analyzers share.
 */
public class SmallInterpreterSupportor {

	/**
	 * Pushes the number literal that starts at t, which may span the tokens after it: "1" "." "5"
	 * is 1.5, "." "5" is .5; a suffix L, F or D chooses long, float or double.
	 * @param index the index after t
	 * @return the index after the literal
	 */
	public static int numberPush(Token t, TokenArray ta, int index, Stack valueStack, TypeOwner typeStack) {
		String s = t.getVal();
		if (t.getKind() == 15) {
			s = "0." + ta.getVal(index++);
		} else if (index + 1 < ta.length() && ta.getKind(index) == 15 && ta.getKind(index + 1) == 1) {
			s = s + "." + ta.getVal(index + 1);
			index += 2;
		}
		s = s.replaceAll("_", "");
		char last = Character.toUpperCase(s.charAt(s.length() - 1));
		boolean hex = s.startsWith("0x") || s.startsWith("0X");
		if (last == 'L') {
			valueStack.push(Long.decode(s.substring(0, s.length() - 1)));
			typeStack.push(long.class);
		} else if (!hex && last == 'F') {
			valueStack.push(Float.valueOf(s));
			typeStack.push(float.class);
		} else if (!hex && (last == 'D' || s.indexOf('.') >= 0 || s.indexOf('e') >= 0 || s.indexOf('E') >= 0)) {
			valueStack.push(Double.valueOf(s));
			typeStack.push(double.class);
		} else {
			valueStack.push(Integer.decode(s));
			typeStack.push(int.class);
		}
		return index;
	}

	/**
	 * Pushes the negation of o: !b for a boolean, -n for a number (a char gives an int).
	 */
	public static void negatePush(Stack valueStack, Object o) {
		if (o instanceof Boolean) {
			valueStack.push(new Boolean(!((Boolean) o).booleanValue()));
		} else if (o instanceof Character) {
			valueStack.push(new Integer(-((Character) o).charValue()));
		} else {
			valueStack.push(Operator.operate(o, new Integer(0), "-"));
		}
	}

	/**
	 * The tokenizer has already unescaped the literal's text.
	 */
	public static char toCharFromString(String s) {
		return s.charAt(0);
	}

	/**
	 * o plus or minus one, in o's own type.
	 */
	public static Object getIncOrDec(Object o, String op) {
		if (o instanceof Byte) {
			return Operator.operate(new Byte((byte) 1), o, op);
		} else if (o instanceof Short) {
			return Operator.operate(new Short((short) 1), o, op);
		} else if (o instanceof Character) {
			return new Character((char) ((Integer) Operator.operate(new Integer(1), new Integer(((Character) o).charValue()), op)).intValue());
		}
		return Operator.operate(new Integer(1), o, op);
	}

	/**
	 * @return true when the word names a type
	 */
	public static boolean isVariable(ClassNameResolver classNameResolver, String word) {
		return classNameResolver.getClazz(word) != null;
	}

	/**
	 * "add(int int )" for add with two ints, "size()" for none.
	 */
	public static String getMethodSignature(Class[] cs, String name) {
		StringBuffer sb = new StringBuffer(name).append("(");
		for (int i = 0; cs != null && i < cs.length; i++) {
			sb.append(cs[i].getName()).append(" ");
		}
		return sb.append(")").toString();
	}
}
