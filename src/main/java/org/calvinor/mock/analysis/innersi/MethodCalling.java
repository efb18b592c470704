package org.calvinor.mock.analysis.innersi;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import org.calvinor.mock.analysis.MethodSeacher;
import org.calvinor.mock.analysis.exception.CannotAnalyzeSyntaxForCalvinorMockerException;
import org.calvinor.mock.analysis.exception.CannotUsingDoubleInstancesException;
import org.calvinor.source.util.Token;
import org.calvinor.source.util.TokenArray;

/**
 * A call on an ordinary object or class, run for real through reflection.
 */
public class MethodCalling {
	/**
	 * With name "const", a constructor: the index is on the class name after "new". Otherwise
	 * the method name: the index is on "(" and the object (or the class, pushed as its own type)
	 * is on the stacks. Pushes the result and its type; the index ends after ")".
	 */
	public static void run(SharedFields sf, String name) throws Exception {
		TokenArray ta = sf.tokenArray;
		Token t = ta.get(sf.index);
		if (name.equals("const")) {
			String className = ta.getVal(sf.index++);
			while (ta.getVal(sf.index).equals(".")) {
				className += "." + ta.getVal(sf.index + 1);
				sf.index += 2;
			}
			if (className.equals(sf.target.getClassName())) throw new CannotUsingDoubleInstancesException(t.getLineNo(), sf.targetName);
			Variable.skipTypeArguments(sf);
			Class c = sf.classNameResolver.getClazz(className);
			Object[] args = args(sf);
			Constructor con = c == null ? null : MethodSeacher.searchConstructor(c, (Class[]) args[1]);
			if (con == null) throw new CannotAnalyzeSyntaxForCalvinorMockerException(t.getLineNo(), className);
			sf.valueStack.push(invoke(con, null, (Object[]) args[0]));
			sf.typeStack.push(c);
			return;
		}
		Class type = sf.typeStack.pop();
		Object o = sf.valueStack.pop();
		Object[] args = args(sf);
		// a class name pushes the class as its own type: a static call
		boolean isStatic = o != null && o == type;
		if (o == null) throw new CannotAnalyzeSyntaxForCalvinorMockerException(t.getLineNo(), name);
		Class c = isStatic ? (Class) o : o.getClass();
		if (!isStatic && type != null && type.isInstance(o) && Modifier.isPublic(type.getModifiers())) c = type;
		Method m = MethodSeacher.search(c, name, (Class[]) args[1]);
		if (m == null) throw new CannotAnalyzeSyntaxForCalvinorMockerException(t.getLineNo(), name);
		sf.valueStack.push(invoke(m, isStatic ? null : o, (Object[]) args[0]));
		sf.typeStack.push(m.getReturnType());
	}

	/**
	 * The arguments from "(" through ")": {values, types}, empty arrays for none.
	 */
	private static Object[] args(SharedFields sf) throws Exception {
		Object[] oss = Arg.run(sf);
		sf.index++; // )
		if (oss[0] == null) {
			oss[0] = new Object[0];
			oss[1] = new Class[0];
		}
		return oss;
	}

	/**
	 * What the called code throws is thrown as it is.
	 */
	private static Object invoke(Object methodOrConstructor, Object o, Object[] args) throws Exception {
		try {
			if (methodOrConstructor instanceof Method) {
				return ((Method) methodOrConstructor).invoke(o, args);
			}
			return ((Constructor) methodOrConstructor).newInstance(args);
		} catch (InvocationTargetException e) {
			if (e.getCause() instanceof Exception) throw (Exception) e.getCause();
			throw e;
		}
	}
}
