/*
 * Static helpers on histories held as arrays of term symbols. One drops each history's last term,
 * others find and drop the longest prefix shared by all, and two measure the shortest and longest
 * lengths, which DestroyMethodSeakerFilter uses to narrow histories to their differing terms.
 */
package org.calvinor.mock.framework;

import org.calvinor.util.IntArray;

/**
* DestroyMethodSeakerの内部(本体)で使われるクラス.
*/
public class DestroyMethodSeakerHelper {

	public static IntArray[] 最後の呼び出しは共通のなので削る(IntArray[] histories) {
		IntArray[] temp = new IntArray[histories.length];
		for (int i = 0; i < histories.length; i++) {
			temp[i] = histories[i].subArray(0 , histories[i].length() - 1);	
		}	
		return temp;
	}

	public static IntArray[] 前の共通項を削る(IntArray[] histories) {
		int index = 削れるindex(histories);
		if (index == -1) return histories;
		return 削る(histories, index);
	}

	private static IntArray[] 削る(IntArray[] histories, int index) {
		IntArray temp[] = new IntArray[histories.length];
		for (int i = 0; i < histories.length; i++) {
			// Keeps the terms after the shared prefix; with index 1, positions 2 onward remain.
			temp[i] = histories[i].subArray(index + 1, histories[i].length());
		}
		return temp;
	}

	/**
	 * どの部分まで削れるかを調べる.
	 * 渡される配列のindexの0から、すべてに同じ値が出現しているか否かを検査して
	 * 先頭から共通している最後のindexを返す. 共通項がないときは-1.
	 */
	public static int 削れるindex(IntArray[] histories) {
		// Example: for 3,5,7 and 3,5,8, positions 0 and 1 match and position 2 does not, so the
		// result is 1. A mismatch at position 0 gives -1, and if every position up to the shortest
		// length matches, that length minus one is returned.
		int 最も短い長さ = 最も短いヒストリーの長さを見つける(histories);
		for(int index = 0 ; index < 最も短い長さ ; index ++){
			if (!共通項か(histories, index)) return index - 1;
		}	
		return 最も短い長さ - 1;
	}

	protected static boolean 共通項か(IntArray[] histories, int index) {
		int temp = -1;
		for (int i = 0 ; i < histories.length ; i++){
			// The first history's value becomes the reference that every other history must equal.
			if (temp == -1) temp = histories[i].get(index);
			if (temp != histories[i].get(index)) return false;
		}
		/* 上記のreturnを使わなかった場合、indexにおいてはすべて値は同じ */
		return true;
	}

	public static int 最も短いヒストリーの長さを見つける(IntArray[] histories) {
		// With no histories, Integer.MAX_VALUE is returned.
		int temp = Integer.MAX_VALUE;
		for (int i = 0; i < histories.length; i++){
			if (temp > histories[i].length()) temp = histories[i].length();
		}
		return temp;
	}

	public static int 最も長いヒストリーの長さを見つける(IntArray[] histories) {
		// With no histories, -1 is returned, which keeps the caller's column loop from running.
		int temp = -1;
		for (int i = 0; i < histories.length; i++){
			if (temp < histories[i].length()) temp = histories[i].length();
		}
		return temp;		
	}
}
