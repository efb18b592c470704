/*
 * Builds an array after "new". It reads the element type name, then each bracket pair, evaluating
 * a length where one is written and wrapping the class in one more array level each time; a braced
 * initializer fills a new array instead.
 */
package org.calvinor.mock.analysis.innersi;

import java.lang.reflect.Array;
import java.util.Vector;

import org.calvinor.mock.util.ObjectCreater;
import org.calvinor.source.util.Token;
import org.calvinor.source.util.TokenArray;

/**
 * Array creation after "new": Type [n]... or Type [] { values }.
 */
public class ArrayGenerate {
	public static void run(SharedFields sf) throws Exception {
		TokenArray ta = sf.tokenArray;
		Token t = ta.get(sf.index++);
		Class c = sf.classNameResolver.getClazz(t.getVal());
		Vector lengs = new Vector();
		while (ta.getVal(sf.index).equals("[")) {
			sf.index++;
			if (!ta.getVal(sf.index).equals("]")) {
				Expression.run(sf);
				sf.typeStack.pop();
				// innermost first, as ObjectCreater.newArray applies them
				lengs.add(0, sf.valueStack.pop());
			}
			sf.index++; // ]
			c = Array.newInstance(c, 0).getClass();
		}
		Object o;
		if (ta.getVal(sf.index).equals("{")) {
			int leng = SettingArray.run(sf);
			o = Array.newInstance(c.getComponentType(), leng);
			// The last value is on top of the stack, so filling runs from the last index down;
			// convert without a cast lets only an int narrow.
			for (int i = leng - 1; i >= 0; i--) {
				sf.typeStack.pop();
				Array.set(o, i, Cast.convert(sf.valueStack.pop(), c.getComponentType(), false, t.getLineNo()));
			}
		} else {
			int[] ls = new int[lengs.size()];
			for (int i = 0; i < ls.length; i++) {
				ls[i] = ((Number) lengs.get(i)).intValue();
			}
			o = ObjectCreater.newArray(c, ls);
		}
		sf.valueStack.push(o);
		sf.typeStack.push(c);
	}
}
