/*
 * Pushes type then value for a name: a variable found in vt, or otherwise whatever getClazz
 * returns for the name, used as both type and value. Unlike Factor's private variant, it makes no
 * target-name checks.
 */
package org.calvinor.mock.analysis.innersi;

import java.util.Stack;

import org.calvinor.mock.analysis.ClassNameResolver;
import org.calvinor.mock.analysis.TypeOwner;
import org.calvinor.mock.analysis.VariableTable;

/**
 * Variable or class push
 *
 *
 */
public class VariableOrClassPush {
	public static void run(SharedFields sf, String s) throws Exception {
		Stack valueStack = sf.valueStack;
		TypeOwner typeStack = sf.typeStack;
		VariableTable vt = sf.vt;
		ClassNameResolver classNameResolver = sf.classNameResolver;
		
		if (vt.include(s)) {
			typeStack.push(vt.getType(s));
			valueStack.push(vt.getVal(s));
		} else {
			Class c = classNameResolver.getClazz(s);
			typeStack.push(c);
			valueStack.push(c);
		}
	}
}
