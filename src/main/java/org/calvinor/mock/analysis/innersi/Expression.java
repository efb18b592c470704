/*
 * Evaluates an expression by recursive descent over the tokens in sf. or and and handle
 * short-circuiting, binary walks LEVELS from == down to *, and unary reads a factor with its
 * dotted accesses. Each value travels as a pair, value on valueStack and type on typeStack, and
 * each operator pops its operands' pairs before pushing one result pair.
 */
package org.calvinor.mock.analysis.innersi;

import java.lang.reflect.Array;
import java.lang.reflect.Field;

import org.calvinor.mock.analysis.exception.CannotUseUndefValueException;
import org.calvinor.mock.framework.TargetClass;
import org.calvinor.mock.framework.UndefinedValue;
import org.calvinor.mock.util.Operator;
import org.calvinor.source.util.Token;
import org.calvinor.source.util.TokenArray;

/**
 * Expression analyzer: || over && over == != over < > <= >= over + - over * / % over factors
 * with their member accesses. Leaves the value and its type on the stacks and sf.index on the
 * token after the expression.
 */
public class Expression {
	public static void run(SharedFields sf) throws Exception {
		or(sf);
	}

	/**
	 * The right operand of || and && runs only when it decides the result.
	 */
	private static void or(SharedFields sf) throws Exception {
		and(sf);
		while (is(sf, "||")) {
			Token t = sf.tokenArray.get(sf.index++);
			// The left value is popped and tested; when true, the right operand is passed over and
			// true pushed, so each pass leaves one boolean.
			if (Condition.popBoolean(sf, t)) {
				skip(sf, false);
				pushBoolean(sf, true);
			} else {
				and(sf);
			}
		}
	}

	private static void and(SharedFields sf) throws Exception {
		binary(sf, 0);
		while (is(sf, "&&")) {
			Token t = sf.tokenArray.get(sf.index++);
			if (Condition.popBoolean(sf, t)) {
				binary(sf, 0);
			} else {
				// A false left side passes up to the next && or the end and stands as false; a
				// true one lets the right side's value stand.
				skip(sf, true);
				pushBoolean(sf, false);
			}
		}
	}

	/**
	 * Index 0 binds loosest: binary(sf, 0) recurses to index 4, where unary reads the factor, so
	 * in 1 + 2 * 3 level 3 multiplies before level 2 adds.
	 */
	private static final String[][] LEVELS = { { "==", "!=" }, { "<", ">", "<=", ">=" }, { "+", "-" }, { "*", "/", "%" } };

	private static void binary(SharedFields sf, int level) throws Exception {
		if (level == LEVELS.length) {
			unary(sf);
			return;
		}
		binary(sf, level + 1);
		for (;;) {
			String op = sf.tokenArray.getVal(sf.index);
			int i = 0;
			while (i < LEVELS[level].length && !LEVELS[level][i].equals(op)) i++;
			// A literal whose text equals an operator ends the level rather than acting as one.
			if (i == LEVELS[level].length || sf.tokenArray.get(sf.index).isLiteral) return;
			Token t = sf.tokenArray.get(sf.index++);
			// Each operator takes its right operand from the next level and combines at once, so 8
			// - 3 - 2 gives (8 - 3) - 2 = 3.
			binary(sf, level + 1);
			operate(sf, op, t);
		}
	}

	private static void operate(SharedFields sf, String op, Token t) throws Exception {
		sf.typeStack.pop();
		Object right = sf.valueStack.pop();
		sf.typeStack.pop();
		Object left = sf.valueStack.pop();
		if (left instanceof UndefinedValue || right instanceof UndefinedValue) throw new CannotUseUndefValueException(t.getLineNo());
		if (op.equals("==") || op.equals("!=")) {
			boolean eq;
			// Numbers and chars compare by double value, so 'a' == 97 and 1 == 1.0 are true;
			// Booleans compare by equals, all else by reference.
			if ((left instanceof Number || left instanceof Character) && (right instanceof Number || right instanceof Character)) {
				eq = toDouble(left) == toDouble(right);
			} else {
				eq = left instanceof Boolean ? left.equals(right) : left == right;
			}
			pushBoolean(sf, eq == op.equals("=="));
		} else if (op.startsWith("<") || op.startsWith(">")) {
			double l = toDouble(left);
			double r = toDouble(right);
			pushBoolean(sf, op.equals("<") ? l < r : op.equals(">") ? l > r : op.equals("<=") ? l <= r : l >= r);
		} else {
			// Without a String operand, chars become their int codes first; Operator takes the
			// right operand first.
			if (!(left instanceof String) && !(right instanceof String)) {
				left = toNumber(left);
				right = toNumber(right);
			}
			sf.valueStack.push(Operator.operate(right, left, op));
			sf.typeStack.push(Operator.strongType(right, left));
		}
	}

	private static Object toNumber(Object o) {
		return o instanceof Character ? new Integer(((Character) o).charValue()) : o;
	}

	private static double toDouble(Object o) {
		return ((Number) toNumber(o)).doubleValue();
	}

	private static void pushBoolean(SharedFields sf, boolean b) {
		sf.valueStack.push(new Boolean(b));
		sf.typeStack.push(boolean.class);
	}

	private static boolean is(SharedFields sf, String s) {
		return !sf.tokenArray.get(sf.index).isLiteral && sf.tokenArray.getVal(sf.index).equals(s);
	}

	/**
	 * Passes over an operand without running it, up to the next || (or &&) or the end of the
	 * expression.
	 */
	private static void skip(SharedFields sf, boolean toAnd) {
		TokenArray ta = sf.tokenArray;
		// level counts open brackets, so a || inside a call's arguments does not stop the pass;
		// the stopping token is left at sf.index.
		int level = 0;
		for (;; sf.index++) {
			String s = ta.getVal(sf.index);
			if (ta.get(sf.index).isLiteral) continue;
			if (s.equals("(") || s.equals("[")) {
				level++;
			} else if (level == 0 && (s.equals(")") || s.equals("]") || s.equals(";") || s.equals(",") || s.equals("||") || (toAnd && s.equals("&&")))) {
				return;
			} else if (s.equals(")") || s.equals("]")) {
				level--;
			}
		}
	}

	/**
	 * A factor followed by its member accesses: a.b(...), a.b, a.length, X.class. A call on the
	 * target or on an undefined value is recorded and gives an undefined value.
	 */
	static void unary(SharedFields sf) throws Exception {
		TokenArray ta = sf.tokenArray;
		Factor.run(sf);
		while (ta.getVal(sf.index).equals(".") && !ta.get(sf.index).isLiteral) {
			Object o = sf.valueStack.peek();
			// A target hands the rest of the chain to TargetInvokingForUndefinedValue; the loop
			// resumes wherever that leaves the index.
			if (o instanceof TargetClass) {
				sf.valueStack.pop();
				sf.typeStack.pop();
				TargetInvokingForUndefinedValue.run(sf, UndefinedValue.getCompornent(void.class, ""), (TargetClass) o);
				continue;
			}
			sf.index++; // .
			String name = ta.getVal(sf.index++);
			if (ta.getVal(sf.index).equals("(")) {
				MethodCalling.run(sf, name);
			} else if (name.equals("class")) {
				// The value stays on the stack; only its type becomes Class.
				sf.typeStack.pop();
				sf.typeStack.push(Class.class);
			} else {
				Class type = sf.typeStack.pop();
				sf.valueStack.pop();
				// length is read only from an actual array; on other values it is looked up as a
				// field.
				if (name.equals("length") && o != null && o.getClass().isArray()) {
					sf.valueStack.push(new Integer(Array.getLength(o)));
					sf.typeStack.push(int.class);
				} else {
					// a field: static when the class itself was pushed as its own type
					Field f = (o == type ? (Class) o : o.getClass()).getField(name);
					sf.valueStack.push(f.get(o == type ? null : o));
					sf.typeStack.push(f.getType());
				}
			}
		}
	}
}
