package org.calvinor.mock.inmemory;

import java.lang.reflect.Proxy;

import org.calvinor.mock.framework.FilterMgn;
import org.calvinor.mock.framework.TargetClass;

/**
 * The mock without source: a proxy that answers from the target's histories as a written mock
 * would.
 */
public class CalvinorMockerInMemory {
	/**
	 * @param tc the target (or an undefined value that it returns), as BaseRunner.analyze gives it
	 * @param interfaze the interface that the proxy implements
	 */
	public static Object createObjectThisTarget(TargetClass tc, Class interfaze) {
		CalvinorMockerInvocationHandler handler = new CalvinorMockerInvocationHandler();
		handler.initialize(FilterMgn.doFilter(tc));
		return Proxy.newProxyInstance(interfaze.getClassLoader(), new Class[] { interfaze }, handler);
	}
}
