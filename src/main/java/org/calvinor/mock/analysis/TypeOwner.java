package org.calvinor.mock.analysis;

import java.util.Stack;

/**
 * The static types of the values on the interpreter's value stack, pushed and popped in pairs
 * with them.
 */
public class TypeOwner {
	private Stack types = new Stack();

	public void push(Class c) {
		types.push(c);
	}

	public Class pop() {
		return (Class) types.pop();
	}
}
