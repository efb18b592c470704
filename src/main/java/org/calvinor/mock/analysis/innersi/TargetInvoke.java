package org.calvinor.mock.analysis.innersi;

import java.lang.reflect.Method;

import org.calvinor.mock.analysis.MethodSeacher;
import org.calvinor.mock.analysis.SmallInterpreterSupportor;
import org.calvinor.mock.analysis.exception.CannotUseMethodChainException;
import org.calvinor.mock.framework.TargetClass;
import org.calvinor.source.util.Token;

/**
 * A call on the target (or on an undefined value): "." name "(" args ")".
 */
public class TargetInvoke {
	/**
	 * Records the call in tc's current history; the index ends on ")". Where tc's supertype has
	 * a method that takes the arguments, its parameter types make the signature, so that the
	 * call meets the method that the supertype declares.
	 * @return the signature recorded, e.g. "add(int int )"
	 */
	public static String run(SharedFields sf, TargetClass tc) throws Exception {
		sf.index++; // .
		String name = sf.tokenArray.getVal(sf.index++);
		Object[] oss = Arg.run(sf);
		Object[] args = (Object[]) oss[0];
		Class[] types = (Class[]) oss[1];
		Token t = sf.tokenArray.get(sf.index);
		Method m = MethodSeacher.search(tc.getSuperClass(), name, types);
		if (m != null) {
			types = m.getParameterTypes();
			for (int i = 0; i < types.length; i++) {
				args[i] = Cast.convert(args[i], types[i], false, t.getLineNo());
			}
		}
		String signature = SmallInterpreterSupportor.getMethodSignature(types, name);
		tc.invokingMethod("void", signature, types, args);
		sf.lastCallintTargetMethodName = signature;
		if (sf.tokenArray.getVal(sf.index + 1).equals(".")) throw new CannotUseMethodChainException(t.getLineNo());
		return signature;
	}
}
