package org.calvinor.mock.analysis.innersi;

import org.calvinor.mock.analysis.exception.TypeMissMuchException;
import org.calvinor.mock.framework.UndefinedValue;
import org.calvinor.source.util.Token;

/**
 * Cast: "(" Type ")" factor, the "(" already consumed.
 */
public class Cast {
	/** Narrowest first. */
	private static final Class[] PRIMITIVES = { byte.class, short.class, char.class, int.class, long.class, float.class, double.class };
	private static final Class[] WRAPPERS = { Byte.class, Short.class, Character.class, Integer.class, Long.class, Float.class, Double.class };

	public static void run(SharedFields sf, Class c) throws Exception {
		Token t = sf.tokenArray.get(sf.index);
		sf.index += 2; // Type )
		Expression.unary(sf);
		sf.typeStack.pop();
		sf.valueStack.push(convert(sf.valueStack.pop(), c, true, t.getLineNo()));
		sf.typeStack.push(c);
	}

	/**
	 * The value as the type c holds it: a number becomes c's wrapper. Without a cast (explicit
	 * false) only an int may narrow, as a constant does. A value that c cannot hold throws.
	 * An undefined value, and any value for a null type, pass unchanged.
	 */
	static Object convert(Object o, Class c, boolean explicit, int lineNo) throws TypeMissMuchException {
		if (c == null || o instanceof UndefinedValue) return o;
		if (!c.isPrimitive()) {
			if (o == null || c.isInstance(o)) return o;
			throw new TypeMissMuchException(lineNo);
		}
		if (c == boolean.class && o instanceof Boolean) return o;
		int from = o == null ? -1 : indexOf(WRAPPERS, o.getClass());
		if (from < 0 || c == boolean.class || (!explicit && !(o instanceof Integer) && from > indexOf(PRIMITIVES, c))) {
			throw new TypeMissMuchException(lineNo);
		}
		Number n = o instanceof Character ? new Integer(((Character) o).charValue()) : (Number) o;
		if (c == int.class) return new Integer(n.intValue());
		if (c == long.class) return new Long(n.longValue());
		if (c == double.class) return new Double(n.doubleValue());
		if (c == float.class) return new Float(n.floatValue());
		if (c == short.class) return new Short(n.shortValue());
		if (c == byte.class) return new Byte(n.byteValue());
		return new Character((char) n.intValue());
	}

	private static int indexOf(Class[] cs, Class c) {
		for (int i = 0; i < cs.length; i++) {
			if (cs[i] == c) return i;
		}
		return -1;
	}
}
