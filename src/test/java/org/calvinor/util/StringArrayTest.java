/*
 * Builds StringArrays with of and checks isUniq, 重複した値のindexs and IntArray.subArray on the result.
 * isUniq holds only when every element equals the others, and 重複した値のindexs lists the positions of
 * values that occur more than once.
 */
package org.calvinor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringArrayTest {

	private static StringArray of(String[] ss) {
		StringArray a = new StringArray(1);
		for (int i = 0; i < ss.length; i++) {
			a.add(ss[i]);
		}
		return a;
	}

	private static String str(IntArray a) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < a.length(); i++) {
			sb.append(a.get(i)).append(",");
		}
		return sb.toString();
	}

	@Test
	public void isUniq() {
		// No elements, one element, or three equal elements all count; any differing element makes
		// it false.
		assertTrue(of(new String[] {}).isUniq());
		assertTrue(of(new String[] {"a"}).isUniq());
		assertTrue(of(new String[] {"a", "a", "a"}).isUniq());
		assertFalse(of(new String[] {"b", "a"}).isUniq());
		assertFalse(of(new String[] {"a", "a", "b"}).isUniq());
	}

	@Test
	public void duplicatedIndexs() {
		// Ascending positions of every element whose value appears elsewhere: x at 0 and 2.
		IntArray d = of(new String[] {"x", "y", "x", "z"}).重複した値のindexs();
		assertEquals("0,2,", str(d));
		assertEquals("", str(of(new String[] {"x", "y"}).重複した値のindexs()));
		d = of(new String[] {"a", "b", "a", "b", "c", "a"}).重複した値のindexs();
		// a at 0, 2, 5 and b at 1, 3 are listed; c occurs once and is left out.
		assertEquals("0,1,2,3,5,", str(d));
		// subArray's end is exclusive: (1, 3) gives the elements at 1 and 2, and (2, 2) gives
		// none.
		assertEquals("1,2,", str(d.subArray(1, 3)));
		assertEquals("", str(d.subArray(2, 2)));
	}

}
