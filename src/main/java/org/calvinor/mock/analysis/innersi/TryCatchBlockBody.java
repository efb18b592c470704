/*
 * Interprets a try body up to and including its "}". fail goes to FailCatch, a type name other
 * than the target's starts a variable declaration, and anything else runs as a statement.
 */
package org.calvinor.mock.analysis.innersi;

import org.calvinor.mock.analysis.SmallInterpreterSupportor;

/**
 * try catch block body
 *
 *
 */
public class TryCatchBlockBody {
	public static void run(SharedFields sf) throws Exception {
		for(;;) {
			String s = sf.tokenArray.getVal(sf.index++);
			if (s.equals("fail")) {
				FailCatch.run(sf);
			} else if (!s.equals(sf.targetName) && isVariable(sf, s)) {
				Class c = sf.classNameResolver.getClazz(s);
				Variable.run(sf, c);
			} else if (s.equals("}")) {
				break;
			} else {
				Statement.run(sf, s);
			}
		}
	}

	protected static boolean isVariable(SharedFields sf, String s) {
		return SmallInterpreterSupportor.isVariable(sf.classNameResolver, s);
	}
}
