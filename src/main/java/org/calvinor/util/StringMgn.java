package org.calvinor.util;

/**
 * StringMgn.<br>
 * 文字列操作のユーティリティ。
 * @package org.calvinor.util
 * @class StringMgn
 *
 */
public class StringMgn {

	/**
	 * 指定された文字列のカウントを出力
	 * @param str 文字列
	 * @param target カウントされる文字列
	 * @return カウント数
	 */
	public static int count(String str, String target) {
		int ct = 0;
		int st = -1;
		// An empty target would be found again at the end of str forever, so it counts none.
		if (target.length() == 0) return ct;
		// The search resumes one past each hit, so overlaps count: "aa" occurs twice in "aaa".
		while ((st = str.indexOf(target, st + 1)) != -1) {
			ct++;
		}
		return ct;
	}

	/**
	 * 先頭の文字を返します。
	 * @param source
	 */
	public static char firstChar(String source) {
		return source.charAt(0);
	}

}
