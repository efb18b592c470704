package org.calvinor.util;

/**
 * ToLong.<br>
 * 文字列から long 値を作ります。<br>
 * 例外クラスの serialVersionUID に使います。
 * @package org.calvinor.util
 * @class ToLong
 *
 */
public class ToLong {

	/**
	 * 文字列の 64bit 多項式ハッシュを返す
	 * @param s
	 * @return long
	 */
	public static long calc(String s) {
		long h = 1125899906842597L;
		for (int i = 0; i < s.length(); i++) {
			// long の桁あふれはそのまま捨てます。
			h = 31 * h + s.charAt(i);
		}
		return h;
	}

}
