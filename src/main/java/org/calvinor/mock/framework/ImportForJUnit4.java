/*
 * For static imports, the "static" token at position 1 is left out of the package name. The
 * remaining tokens up to, but not including, the one before last are concatenated using getVal
 * rather than getVal2.
 */
package org.calvinor.mock.framework;

import org.calvinor.source.util.TokenArray;

/**
*  static importにも対応したImport.
*/
public class ImportForJUnit4 extends Import {
	public ImportForJUnit4(TokenArray ta) {
		super(ta);
	}

	/**
	 * import の packageを返す
	 */
	public String getPackageName() {
		StringBuffer sb = new StringBuffer();
		if (!ta.getVal(1).equals("static"))
			sb.append(ta.getVal(1));

		for (int i = 2; i < ta.length() - 2; i++) {
			sb.append(ta.getVal(i));
		}

		return sb.toString();
	}
}
