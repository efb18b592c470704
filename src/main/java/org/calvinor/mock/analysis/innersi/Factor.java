/*
 * Evaluates one factor of the interpreted test source. run reads the token at sf.index, moves the
 * cursor past everything the factor uses, and pushes the result onto sf.valueStack, in most
 * branches with a matching type on sf.typeStack. Word tokens go through doWord, which chooses
 * between test-case method calls, variables (doVariable, with array indexing and postfix steps),
 * literals, constructors and class names (isFullName). Sub-expressions are handed to
 * Expression.run, Cast.run and MethodCalling.run, which advance the same shared index and stacks
 * in turn.
 */
package org.calvinor.mock.analysis.innersi;

import java.lang.reflect.Array;
import java.util.Stack;

import org.calvinor.mock.analysis.ClassNameResolver;
import org.calvinor.mock.analysis.SmallInterpreterSupportor;
import org.calvinor.mock.analysis.TypeOwner;
import org.calvinor.mock.analysis.VariableTable;
import org.calvinor.mock.analysis.exception.CannotUsingDoubleInstancesException;
import org.calvinor.mock.analysis.exception.MaybeCannotCompileException;
import org.calvinor.mock.framework.UndefinedValue;
import org.calvinor.mock.util.Operator;
import org.calvinor.source.util.LangMgn;
import org.calvinor.source.util.Token;
import org.calvinor.source.util.TokenArray;

/**
 * Factor analyzer
 *
 *
 */
public class Factor {
	/**
	 * Dispatches on the kind of the first token; a kind with no branch raises
	 * MaybeCannotCompileException with that token's line and text. The index is incremented before
	 * dispatch, so every branch starts with sf.index on the token after t.
	 */
	public static void run(SharedFields sf) throws Exception {
		TokenArray tokenArray = sf.tokenArray;
		Stack valueStack = sf.valueStack;
		TypeOwner typeStack = sf.typeStack;
		VariableTable vt = sf.vt;
		ClassNameResolver classNameResolver = sf.classNameResolver;
		
		Token t = tokenArray.getToken(sf.index++);
		if (t.getKind() == 1) {
			sf.index = SmallInterpreterSupportor.numberPush(t, tokenArray, sf.index, valueStack, typeStack);
		} else if (t.getKind() == 4) {
			doWord(sf, t);
		} else if (t.getKind() == 9) {
			// Negation applies only to the following factor, not a whole expression; the type
			// pushed by the inner run stays on typeStack unchanged.
			run(sf);
			Object o = valueStack.pop();
			SmallInterpreterSupportor.negatePush(valueStack, o);
		} else if (t.getKind() == 13) {
				// A cast needs exactly one name followed by ")". For the tokens name ) the name is
				// resolved, and only a resolvable class makes this a cast; otherwise the tokens
				// are read as a grouped expression.
				if (tokenArray.getVal(sf.index + 1).equals(")")) {
					Class c = classNameResolver.getClazz(tokenArray.getVal(sf.index));
					if (c != null) {
						Cast.run(sf, c);
					} else {
						Expression.run(sf);
						// Steps over the token that closes the grouped expression.
						sf.index++;
					}
				} else {
					Expression.run(sf);
					sf.index++;
				}
		} else if (t.getKind() == 16) {
			// string literal; an immediately closing quote means an empty string
			if (tokenArray.getKind(sf.index) == 16) {
				valueStack.push("");
			} else {
				valueStack.push(tokenArray.getVal(sf.index++));
			}
			typeStack.push(String.class);
			// Steps over the closing token of the literal; in the empty case that is the token
			// just checked.
			sf.index++;
		} else if (t.getKind() == 17) {
			// char literal
			String s = tokenArray.getVal(sf.index++); 
			// The token between the markers is converted by toCharFromString, and the closing
			// token is skipped afterwards.
			char c = SmallInterpreterSupportor.toCharFromString(s);
			valueStack.push(new Character(c));
			typeStack.push(char.class);
			sf.index++;
		} else if (t.getKind() == 24) {
			// Here the operand is a whole expression, which is then negated; typeStack is not
			// touched in this branch.
			Expression.run(sf);
			Object o = valueStack.pop();
			SmallInterpreterSupportor.negatePush(valueStack, o);
		} else if (t.getKind() == 10) {
			Token tt = tokenArray.getToken(sf.index++);
			// Prefix step: the variable's value and type are pushed, and the value is then
			// replaced by the stepped one, which is also written back to vt. The expression
			// therefore yields the new value, while the type pushed by variableOrClassPush stays.
			variableOrClassPush(sf, tt);
			Object o = valueStack.pop();
			Object ro = SmallInterpreterSupportor.getIncOrDec(o, "+");
			vt.setVal(tt.getVal(), ro);
			valueStack.push(ro);
		} else if (t.getKind() == 11) {
			// Same as the increment branch, with "-" as the operator.
			Token tt = tokenArray.getToken(sf.index++);
			variableOrClassPush(sf, tt);
			Object o = valueStack.pop();
			Object ro = SmallInterpreterSupportor.getIncOrDec(o, "-");
			vt.setVal(tt.getVal(), ro);
			valueStack.push(ro);
		}  else if (t.getKind() == 15) {
			sf.index = SmallInterpreterSupportor.numberPush(t, tokenArray, sf.index, valueStack, typeStack);
		} else {
			throw new MaybeCannotCompileException(t.getLineNo(), t.getVal());
		}
	}

	private static void constructor(SharedFields sf) throws Exception {
		// The word new is already consumed, so MethodCalling continues from the token after it,
		// called with the mode string const.
		MethodCalling.run(sf, "const"); 
	}

	private static void variableOrClassPush(SharedFields sf, Token t) throws CannotUsingDoubleInstancesException {
		variableOrClassPush(sf, t.getVal());
	}

	/**
	 * Pushes type then value for a name, checked in this order: a variable in vt; the target
	 * instance under targetName, typed by its runtime class; the target's class name, which raises
	 * CannotUsingDoubleInstancesException; and finally a class resolved by name, pushed as both
	 * type and value. getClazz may return null, as the cast check in run shows.
	 */
	private static void variableOrClassPush(SharedFields sf, String s) throws CannotUsingDoubleInstancesException {
		if (sf.vt.include(s)) {
			sf.typeStack.push(sf.vt.getType(s));
			sf.valueStack.push(sf.vt.getVal(s));
		} else if (s.equals(sf.targetName)) {
			sf.typeStack.push(sf.target.getClass());
			sf.valueStack.push(sf.target);
		} else if (s.equals(sf.target.getClassName())){
			throw new CannotUsingDoubleInstancesException(sf.tokenArray.get(sf.index).getLineNo(), sf.targetName);
		} else {
			Class c = sf.classNameResolver.getClazz(s);
			sf.typeStack.push(c);
			sf.valueStack.push(c);
		}
	}

	private static void doWord(SharedFields sf, Token t) throws Exception {
		TokenArray tokenArray = sf.tokenArray;
		Stack valueStack = sf.valueStack;
		TypeOwner typeStack = sf.typeStack;
		VariableTable vt = sf.vt;
		ClassNameResolver classNameResolver = sf.classNameResolver;
		String targetName = sf.targetName;
		
		// A word followed by a kind 13 token counts as a call only when the test class has a
		// method of that name, matched with "(" appended. This check comes first, so such a method
		// wins over a variable of the same name.
		if (tokenArray.getKind(sf.index) == 13 && sf.testClass.includeMethodInTestCase(t.getVal() + "(")) {
			MethodInTestCaseCalling.run(sf, t.getVal());
		} else if (t.getVal().equals(targetName) || vt.include(t.getVal()) || SmallInterpreterSupportor.isVariable(classNameResolver, t.getVal())) {
			doVariable(sf, t);
		}
		else if (t.getVal().equals("true")) {
			valueStack.push(new Boolean(true));
			typeStack.push(boolean.class);
		} else if (t.getVal().equals("false")) {
			valueStack.push(new Boolean(false));
			typeStack.push(boolean.class);
		} else if (t.getVal().equals("new")) {
			// ArrayGenerate and MethodCalling both start at the token right after new; the array
			// form is chosen when the token after that one is "[".
			if (tokenArray.getVal(sf.index + 1).equals("[")) {
				ArrayGenerate.run(sf);
			} else {
				constructor(sf); 
			}
		} else if (t.getVal().equals("null")) {
			valueStack.push(null);
			typeStack.push(Object.class);
		} else if (t.getVal().equals(targetName)) {
			UndefinedValue undefV = UndefinedValue.getCompornent(void.class, "");
			TargetInvokingForUndefinedValue.run(sf, undefV, sf.target);
		} else if (LangMgn.isPremit(t.getVal())) {
			// A primitive name is only valid as a class literal such as int.class. The second
			// token after it must be class, and both tokens are skipped before the primitive Class
			// is pushed with type Class.
			if (tokenArray.getVal(sf.index + 1).equals("class")) {
				sf.index++;
			} else {
				throw new MaybeCannotCompileException(tokenArray.getToken(sf.index + 1).getLineNo(), tokenArray.getVal(sf.index + 1));
			}
			sf.index++;
			valueStack.push(LangMgn.getPremitClass(t.getVal()));
			typeStack.push(Class.class);
		} else if (t.getKind() == 4) {
			/* for full name */
			Class c = isFullName(sf, t);
			// isFullName returns null when no prefix resolves, and that null is then pushed as
			// both type and value.
			sf.typeStack.push(c);
			sf.valueStack.push(c);
		} 
	}

	/**
	 * Joins t with the following tokens of kinds 4 and 15 and asks the resolver after each kind 4
	 * token, so the shortest resolvable prefix wins and sf.index moves just past its last token.
	 * Any other kind, or the end of the array, stops the scan and returns null, leaving sf.index
	 * unchanged.
	 */
	static Class isFullName(SharedFields sf, Token t) {
		StringBuffer sb = new StringBuffer(t.getVal());
		Class c = null;
		for (int i = sf.index; i < sf.tokenArray.length(); i++) {
			if (sf.tokenArray.getKind(i) == 4) {
				sb.append(sf.tokenArray.getVal(i));
				c = sf.classNameResolver.getClazz(sb.toString());
				if (c != null) {
					sf.index = i + 1;
					return c;
				}
			} else if (sf.tokenArray.getKind(i) == 15) {
				sb.append(sf.tokenArray.getVal(i));
			} else {
				return null;
			}
		}
		return null;
	}

	private static void doVariable(SharedFields sf, Token t) throws Exception {
		TokenArray tokenArray = sf.tokenArray;
		Stack valueStack = sf.valueStack;
		TypeOwner typeStack = sf.typeStack;
		VariableTable vt = sf.vt;
		
		// The variable's value and type are pushed first; each branch below then decides whether
		// they stay.
		variableOrClassPush(sf, t);
		// Array access: the array and its type are dropped. For each index, the expression is
		// evaluated, its value and type are popped, the closing token is skipped and Array.get is
		// applied. Further levels follow while the next token has kind 19.
		if (tokenArray.getVal(sf.index).equals("[")) {
			Object contents = valueStack.pop();
			typeStack.pop();
			sf.index++;
			Expression.run(sf);
			int index = ((Number)valueStack.pop()).intValue();
			typeStack.pop();
			sf.index++;
			// Array.get wraps primitive elements, so the type pushed below is the wrapper class,
			// for example Integer for an element of an int[].
			contents = Array.get(contents, index);
			while(tokenArray.getKind(sf.index) == 19) {
				sf.index++;
				Expression.run(sf);
				index = ((Number)valueStack.pop()).intValue();
				typeStack.pop();
				sf.index++;
				contents = Array.get(contents, index);
			}
			valueStack.push(contents);
			// a null element is typed as the null literal is
			typeStack.push(contents == null ? Object.class : contents.getClass());
		} else if (tokenArray.getVal(sf.index).equals("++")) {
			sf.index++;
			Object o = valueStack.peek();
			Object ro = null;
			if (o.getClass() == Byte.class) {
				ro = Operator.operate(new Byte((byte)1), o, "+");
			} else if (o.getClass() == Short.class) {
				ro = Operator.operate(new Short((short)1), o, "+");
			} else {
				ro = Operator.operate(new Integer(1), o, "+");
			}
			vt.setVal(t.getVal(), ro);
		} else if (tokenArray.getVal(sf.index).equals("--")) {
			sf.index++;
			Object o = valueStack.peek();
			Object ro = null;
			if (o.getClass() == Byte.class) {
				ro = Operator.operate(new Byte((byte)1), o, "-");
			} else if (o.getClass() == Short.class) {
				ro = Operator.operate(new Short((short)1), o, "-");
			} else {
				ro = Operator.operate(new Integer(1), o, "-");
			}
			vt.setVal(t.getVal(), ro);
		} 
	}
}
