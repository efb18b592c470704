/*
 * count("aaa", "aa") finds matches at positions 0 and 1, so overlapping matches count; an empty
 * pattern gives 0, and the timeout fails the test if that case never returns.
 */
package org.calvinor.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringMgnTest {

	@Test(timeout = 5000)
	public void count() {
		assertEquals(2, StringMgn.count("aaa", "aa"));
		assertEquals(0, StringMgn.count("abc", ""));
	}

}
