/*
 * Stores an array variable's initial value in vt under name, at sf.currentLevel. A new expression
 * is evaluated and its value taken, a braced list becomes an Object[] of the evaluated elements,
 * and null stores null. Any other token sets nothing and leaves sf.index unmoved.
 */
package org.calvinor.mock.analysis.innersi;

import java.util.Stack;

import org.calvinor.mock.analysis.TypeOwner;
import org.calvinor.mock.analysis.VariableTable;
import org.calvinor.source.util.TokenArray;

/**
 * Array variable set
 *
 */
public class SetVariableArray {
	public static void run(SharedFields sf, String name)
		throws Exception
	{
		TokenArray tokenArray = sf.tokenArray;
		Stack valueStack = sf.valueStack;
		TypeOwner typeStack = sf.typeStack;
		VariableTable vt = sf.vt;
		
		if (tokenArray.getVal(sf.index).equals("new")) {
			Expression.run(sf);
			Object o = valueStack.pop();
			typeStack.pop();

			vt.setValAndLevel(name, o, sf.currentLevel);
		} else if (tokenArray.getVal(sf.index).equals("{")) {
			int leng = SettingArray.run(sf);
			Object[] os = new Object[leng];
			// Elements were pushed in order, so filling from the last slot restores that order:
			// for {1, 2, 3}, leng is 3 and 3 lands in os[2] first. Element types are discarded, so
			// the result is an Object[] whatever the declared type.
			for (int i = leng -1; i >=  0; i--) {
				os[i] = valueStack.pop();
				typeStack.pop();
			}
			vt.setValAndLevel(name, os, sf.currentLevel);
		} else if (tokenArray.getVal(sf.index).equals("null")) {
			vt.setValAndLevel(name, null, sf.currentLevel);
			sf.index++;
		}
	}
}
