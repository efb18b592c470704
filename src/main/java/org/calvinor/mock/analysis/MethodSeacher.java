package org.calvinor.mock.analysis;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.Method;

/**
 * Finds the public method or constructor that takes arguments of the given static types: one
 * whose parameters are exactly those types first, else one that takes them by boxing, unboxing,
 * widening or a subtype.
 */
public class MethodSeacher {
	/** Widening goes from left to right; boolean and char take nothing but themselves. */
	private static final Class[] ORDER = { byte.class, short.class, char.class, int.class, long.class, float.class, double.class, boolean.class };

	/**
	 * @return the method, or null
	 */
	public static Method search(Class c, String name, Class[] args) {
		if (c == null) return null;
		return (Method) search(c.getMethods(), name, args);
	}

	public static Constructor searchConstructor(Class c, Class[] args) {
		return (Constructor) search(c.getConstructors(), null, args);
	}

	private static Executable search(Executable[] es, String name, Class[] args) {
		if (args == null) args = new Class[0];
		for (int pass = 0; pass < 2; pass++) {
			for (int i = 0; i < es.length; i++) {
				if ((name == null || es[i].getName().equals(name)) && takes(es[i].getParameterTypes(), args, pass == 0)) return es[i];
			}
		}
		return null;
	}

	private static boolean takes(Class[] params, Class[] args, boolean exact) {
		if (params.length != args.length) return false;
		for (int i = 0; i < params.length; i++) {
			if (params[i] == args[i]) continue;
			if (exact) return false;
			Class arg = args[i];
			if (params[i].isPrimitive()) {
				// unboxing, then widening
				for (int j = 0; j < ORDER.length; j++) {
					if (box(ORDER[j]) == arg) arg = ORDER[j];
				}
				if (arg != params[i] && (rank(arg) < 0 || rank(arg) > rank(params[i]) || params[i] == char.class || params[i] == boolean.class)) return false;
			} else if (!params[i].isAssignableFrom(arg.isPrimitive() ? box(arg) : arg)) {
				return false;
			}
		}
		return true;
	}

	private static int rank(Class c) {
		for (int i = 0; i < ORDER.length; i++) {
			if (ORDER[i] == c) return i;
		}
		return -1;
	}

	/**
	 * Integer.class for int.class, and so on.
	 */
	private static Class box(Class c) {
		return Array.get(Array.newInstance(c, 1), 0).getClass();
	}
}
