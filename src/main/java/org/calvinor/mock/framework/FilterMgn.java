/*
 * Builds a new FilterChain on every call, so the filter instances and the destroy names they
 * collect start fresh each time.
 */
package org.calvinor.mock.framework;

public class FilterMgn {

	public static TargetClass doFilter(TargetClass tc){
		FilterChain chain = new FilterChain();
		return chain.doFilter(tc);		
	}
}
