/*
 * Subclasses get assertEquals overloads that compare expected and actual by the renderings
 * ToStringer.getStrick gives for each (with null as its second argument) instead of by equals, so
 * two distinct objects pass when their renderings match.
 */
package org.calvinor.mock.extension;

import junit.framework.TestCase;

import org.calvinor.mock.util.ToStringer;

public abstract class CalvinorMockerTestCase extends TestCase {
	/**
	 * junitのassertEqualsメソッドを置き換える.<br/>
	 * ここ場所を変更すれば、junitのjarを変更せずに、
	 * assertionの処理内容を一箇所で変更することができる.<br/>
	 * 元のメソッドではequals()を使っているが、当クラスでは
	 * ToStringerの結果を比較する.
	 * 
	 * @param expected
	 * @param actual
	 */
    public static void assertEquals(String message, Object expected, Object actual) {
    	CalvinorMockerTestCase.assertEquals(message, 
    							ToStringer.getStrick(expected, null), 
    							ToStringer.getStrick(actual, null));
    }
	
	public static void assertEquals(Object expected, Object actual) {
		CalvinorMockerTestCase.assertEquals(
							ToStringer.getStrick(expected, null), 
							ToStringer.getStrick(actual, null));
	}
}
