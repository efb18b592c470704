/*
 * Wraps the tokens of one import statement and reads parts by position: token 0 is skipped, the
 * second-to-last token is taken as the class name, and the tokens between them form the package.
 * The last token is left out of every read.
 */
package org.calvinor.mock.framework;

import org.calvinor.source.util.TokenArray;

public class Import {
	protected TokenArray ta;
		
	public Import(TokenArray ta){
		this.ta = ta;
	}
	
	public String toString(){
		return ta.toString();
	}
	
	/**
	 * importの末尾の要素をさす.
	 */
	public String getClassNmae(){		
		return ta.getVal2(ta.length() - 2);
	}
	

	/**
	 * importのパッケージ名を返す.
	 */
	public String getPackageName(){		
		StringBuffer sb = new StringBuffer();
		// Joins tokens 1 through length-3 with nothing between them, so separator tokens in that
		// range are kept in the result.
		for(int i = 1; i < ta.length() - 2; i++){
			sb.append(ta.getVal2(i));
		}
		return sb.toString();
	}
	
	/**
	 * 指定した名前がimportのトークンに含まれるかを返す.
	 * 
	 * @param pack
	 * @return 含まれていればtrue
	 */
	public boolean isInPackage(String pack){
		// The range reaches the class-name token too, so passing the class name also returns true.
		for(int i = 1; i < ta.length() - 1; i++){
			if(ta.getVal2(i).equals(pack)) return true;
		}
		return false;
	}
}
