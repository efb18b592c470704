package org.calvinor.mock.analysis;

import java.util.Hashtable;

import org.calvinor.mock.framework.Import;
import org.calvinor.mock.framework.TestClass;
import org.calvinor.mock.runner.CalvinorClassLoaderWrapper;
import org.calvinor.source.util.LangMgn;

/**
 * Turns a type name written in the test file into a Class, as the compiler would: primitives,
 * single-type imports, full names, the test's own package, java.lang, then on-demand imports.
 * The target's name never resolves, whether or not a class of that name can be loaded.
 */
public class ClassNameResolver {
	private static final Object NOT_FOUND = new Object();
	private TestClass testClass;
	private Hashtable cash = new Hashtable();

	public ClassNameResolver(TestClass testClass) {
		this.testClass = testClass;
	}

	/**
	 * @return the class, or null
	 */
	public Class getClazz(String name) {
		if (name == null || name.equals(testClass.getTargetClassName())) return null;
		Object o = cash.get(name);
		if (o == null) {
			o = find(name);
			cash.put(name, o == null ? NOT_FOUND : o);
		}
		return o == NOT_FOUND ? null : (Class) o;
	}

	private Class find(String name) {
		if (LangMgn.isPremit(name)) return LangMgn.getPremitClass(name);
		Import[] is = testClass.getImports();
		for (int i = 0; i < is.length; i++) {
			if (is[i].getClassNmae().equals(name)) return load(is[i].getPackageName() + name);
		}
		Class c = load(name);
		if (c == null && testClass.getPackage().length() != 0) c = load(testClass.getPackage() + "." + name);
		if (c == null) c = load("java.lang." + name);
		for (int i = 0; c == null && i < is.length; i++) {
			if (is[i].getClassNmae().equals("*")) c = load(is[i].getPackageName() + name);
		}
		return c;
	}

	private static Class load(String name) {
		try {
			return CalvinorClassLoaderWrapper.loadClass(name);
		} catch (ClassNotFoundException e) {
			return null;
		}
	}
}
