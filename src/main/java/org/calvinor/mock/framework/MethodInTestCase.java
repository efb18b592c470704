/*
 * Holds one method called from a test case: its tokens, name, return type, argument names and
 * argument types. It also holds a label made from the name and argument types, which is built once
 * at construction and replaced only through its setter.
 */
package org.calvinor.mock.framework;

import org.calvinor.source.util.TokenArray;

/**
 * テストケースの中で呼び出されるメソッドを表す.
 */
public class MethodInTestCase {
	private TokenArray ta;
	private String name;
	private String reType;
	private String[] argsName;
	private String[] argsClass;

	/**
	 * メソッド名と引数の型からなる表記.
	 */
	private String nameByToStringer;

	public MethodInTestCase(TokenArray ta, String name, String reType,
			String[] argsName, String[] argsClass) {
		// The arrays are stored as passed and the getters return those same arrays, so changes
		// made by a caller show through.
		this.ta = ta;
		this.name = name;
		this.argsClass = argsClass;
		this.argsName = argsName;
		this.reType = reType;
		
		StringBuffer sb = new StringBuffer(name);
		sb.append("(");		
		// Each type is followed by a space: foo with String and int gives "foo(String int )".
		// argsClass must not be null.
		for (int i = 0; i < argsClass.length; i++) {
			sb.append(argsClass[i]).append(" ");
		}
		sb.append(")");
		nameByToStringer = sb.toString();
	}

	public String[] getArgsClass() {
		return argsClass;
	}

	public String[] getArgsName() {
		return argsName;
	}

	public String getName() {
		return name;
	}

	public String getNameByToStringer() {
		return nameByToStringer;
	}

	public String getReType() {
		return reType;
	}

	public TokenArray getTokenArray() {
		return ta;
	}

	public void setNameByToStringer(String name2) {
		nameByToStringer = name2;
	}
}
