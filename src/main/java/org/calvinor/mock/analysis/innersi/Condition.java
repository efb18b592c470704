/*
 * Evaluates a parenthesized condition: passes "(", runs Expression, passes ")", then pops the
 * value with its type and rejects anything but a Boolean.
 */
package org.calvinor.mock.analysis.innersi;

import org.calvinor.mock.analysis.exception.CannotUseUndefValueException;
import org.calvinor.mock.analysis.exception.TypeMissMuchException;
import org.calvinor.mock.framework.UndefinedValue;
import org.calvinor.source.util.Token;

/**
 * Condition: "(" expression ")" to a boolean.
 */
public class Condition {
	public static boolean run(SharedFields sf) throws Exception {
		Token t = sf.tokenArray.get(sf.index);
		sf.index++; // (
		Expression.run(sf);
		sf.index++; // )
		return popBoolean(sf, t);
	}

	/**
	 * Pops a value and its type; the value must be a boolean.
	 */
	static boolean popBoolean(SharedFields sf, Token t) throws Exception {
		sf.typeStack.pop();
		Object o = sf.valueStack.pop();
		// An undefined value is tested first, so it gets its own exception rather than a type
		// mismatch.
		if (o instanceof UndefinedValue) throw new CannotUseUndefValueException(t.getLineNo());
		if (!(o instanceof Boolean)) throw new TypeMissMuchException(t.getLineNo());
		return ((Boolean) o).booleanValue();
	}
}
