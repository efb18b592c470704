/*
 * Passes one TargetClass through filters in insertion order, each one receiving the result of the
 * one before. The constructor installs superclass merging, then VoidDestroyFilter, then
 * destroy-method detection, and filters added later run after these.
 */
package org.calvinor.mock.framework;

import java.util.Iterator;
import java.util.Vector;

/**
 * mockに作用させるfilterを管理
 * <br/>
 * TargetClassが渡され、先頭のFilterがTargetClassに作用後
 * <br/>
 * 作用後のTargetClassが次のFilterに渡され、最後までそれを繰り返す.
 * <br/>
 * <p>
 * Filterの追加はメソッドを介して行う.
 * </p>
 */
public class FilterChain {
	
	private Vector filters;
	
	public FilterChain() {
		filters = new Vector();
		// Runs first so that return types overwritten from the superclass are in place before
		// later filters test for void.
		addFilter(new ForSuperClassFilter());
		addFilter(new VoidDestroyFilter());
		addFilter(new DestroyMethodSeakerFilter());
	}
	
	public TargetClass doFilter(TargetClass tc){
		for (Iterator it = filters.iterator(); it.hasNext();) {
			tc = ((Filter)it.next()).execute(tc);
		}

		return tc;
	}


	public void addFilter(Filter filter) {
		filters.add(filter);
	}

}
