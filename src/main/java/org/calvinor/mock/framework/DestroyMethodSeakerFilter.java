/*
 * Works out which methods of a TargetClass act as destroy methods and marks them. Every void
 * method is taken first. Then the histories are grouped by the term they end in, and only groups
 * of two or more whose recorded values StringArray.isUniq does not report as unique are kept. For
 * each such group, method names are added one at a time until the group's histories can be told
 * apart by their destroy-method terms alone. The collected names then mark matching TargetClass
 * methods and every matching TargetHistoryTerm. The names sit in an instance field that nothing in
 * this class clears, so reusing one instance carries them over between calls.
 */
package org.calvinor.mock.framework;

import java.util.Hashtable;
import java.util.Vector;

import org.calvinor.util.IntArray;
import org.calvinor.util.StringArray;

/**
* テストケースからどのメソッドが後片付けに使われていているかを検知する.
*/
public class DestroyMethodSeakerFilter implements Filter {

	/** 破壊メソッドの名前の一覧. */
	StringArray destroyMethodNames = new StringArray();

	/**
	 * Filterを実行する.
	 * voidを返すメソッドを破壊メソッドとし、さらに
	 * 最後の呼び出しが同じで値が異なるヒストリー群から破壊メソッドを判定して、
	 * TargetClassのメソッドとTargetHistoryTermに反映する.
	 *
	 * @param tc 解析前のTargetClass
	 * @return 解析後のTargetClass
	 */
	public TargetClass execute(TargetClass tc) {
		// Must run first: the term marking that follows reads only the names collected here.
		tc = seaking(tc);
		ヒストリータームに破壊かどうかをセットする(tc);
		return tc;
	}

	/**
	 * 破壊メソッドの名前をもつTargetHistoryTermを破壊に指定する.
	 * @param tc　破壊メソッドを検知済みのTargetClass.
	 */
	private void ヒストリータームに破壊かどうかをセットする(TargetClass tc) {
		// Walks every symbol TargetHistoryTerm knows, not just those in tc's histories; terms
		// already marked are skipped.
		for (int symbol = 0; symbol < TargetHistoryTerm.count(); symbol++){
			TargetHistoryTerm tht = TargetHistoryTerm.getBySymbol(symbol);
			if (!tht.isDestroy() && destroyMethodNames.contains(
					tht.getMethodName())) {
				tht.mustBesDestroy();
			}
		}
	}


	protected TargetClass seaking(TargetClass tc) {
		for (int i = 0; i < tc.howManyMethods(); i++) {
			// The return type is compared as a string, so only a type written exactly "void"
			// counts.
			if (tc.getReturnType(i).equals("void")) {				
				destroyMethodNames.add(tc.getMethodName(i));
			}
		}
		/* 
		 * 候補グループごとに破壊メソッドを判定する.
		 * 判定の過程で破壊メソッドが追加される場合がある.
		 */
		IntArray[] 対象グループ = 最後のメソッド呼び出しが同じだが値が異なるhitoryのシンボルの集合を返す(tc);
		for (int i = 0; i < 対象グループ.length; i++) {
			// A call may append names, so later groups already see names chosen for earlier ones,
			// and group order can change the outcome.
			determinDestroy(対象グループ[i]);
		}
		
		// Marking waits until all groups are processed, so names found in any group reach every
		// method of that name.
		for(int i = 0; i < tc.howManyMethods(); i ++){
			if (destroyMethodNames.contains(tc.getMethodName(i))) {
				tc.mustBeDestoryMethodThis(i);
			}
		}
		return tc;
	}

	
	private void determinDestroy(IntArray 対象ヒストリーs) {
		// An empty result means every history's key is already distinct, so nothing more needs to
		// be decided for this group.
		IntArray historySymbols = まだ決定できないヒストリシンボル群(対象ヒストリーs, destroyMethodNames);
		if (historySymbols.length() == 0) return;
		
		// Working on term arrays: the shared final term, then the prefix common to all, are
		// dropped; for 3,5,7,9 and 3,5,8,9 the helper finds index 1 as the last shared position,
		// leaving 7 and 8 as the only candidates.
		IntArray[] histories = ヒストリシンボル群をタームの配列に変換する(historySymbols);
		histories = DestroyMethodSeakerHelper.最後の呼び出しは共通のなので削る(histories);
		histories = DestroyMethodSeakerHelper.前の共通項を削る(histories);
		// Arrays are matched to symbols by position, which holds because the conversion steps keep
		// order and length.
		Hashtable cash = キャッシュをつくる(histories, historySymbols);
		// Re-reading through the cache drops histories that were reduced to nothing.
		histories = キャッシュからヒストリタームの配列を取得する(historySymbols, cash);
		
		// Each pass adds one new name, and a name is never added twice, so the loop ends once the
		// group is distinguishable or no candidate name is left.
		while(historySymbols.length() != 0){
			/* これ以上指定できるメソッドがなければ終了する */
			boolean flag = まだ破壊メソッドに指定されていないのを1つ指定する(histories, destroyMethodNames);
			if (flag == false) return;
			historySymbols = まだ決定できないヒストリシンボル群(対象ヒストリーs, destroyMethodNames);
			histories = キャッシュからヒストリタームの配列を取得する(historySymbols, cash);
		}
	}
	
	private Hashtable キャッシュをつくる(IntArray[] histories, IntArray historySymbols) {
		Hashtable cash = new Hashtable();
		for (int i = 0; i < histories.length; i++){
			// An empty history has no term left to offer, so it is kept out of the cache and out
			// of later rounds.
			if (histories[i].length() == 0) continue;
			cash.put(new Integer(historySymbols.get(i)), histories[i]);
		}
		return cash;
	}
	
	private IntArray[] キャッシュからヒストリタームの配列を取得する(IntArray historySymbols, Hashtable cash) {
		/* まずキャッシュにあるヒストリーの数を数える */
		int leng = 0;
		for (int i = 0; i < historySymbols.length(); i++){
			if (cash.containsKey(new Integer(historySymbols.get(i)))) leng++;
		}
		// The empty array makes the caller's search find nothing and return false.
		if (leng == 0) return new IntArray[0];
		
		IntArray[] histories = new IntArray[leng];
		int index = 0;
		for (int i = 0; i < historySymbols.length(); i++){
			IntArray temp = (IntArray)cash.get(
					new Integer(historySymbols.get(i)));
			if (temp == null) continue;
			// Copies are handed out so the caller cannot alter the cached arrays.
			histories[index++] = temp.createCopy();	
		}
		return histories;
	}

	/**
	 * ヒストリーのシンボルを、それぞれのヒストリーのタームの配列に変換する.
	 */
	protected IntArray[] ヒストリシンボル群をタームの配列に変換する(IntArray historySymbols) {
		IntArray[] histories = new IntArray[historySymbols.length()];
		for (int j = 0; j < histories.length; j++) {
			histories[j] = TargetHistory.getTargetHistoryBySymbol(
					historySymbols.get(j)).toIntArray();
		}
		return histories;
	}
	/**
	 *  各historyを先頭から同じ位置ごとに見て,最初に見つかったdestroyMethodNamesに格納されていない
	 *  TargetHistoryTermの名前をdestroyMethodNamesに追加する.
	 *  
	 * @return 追加したときはtrue, 最後まで見ても追加するものがなかったならfalse
	 */
	protected boolean まだ破壊メソッドに指定されていないのを1つ指定する(IntArray[] historySymbols,
			StringArray destroyMethodNames) {	
		
		// Scans column by column: position 0 of every history, then position 1, and so on. The
		// earliest position wins, and within a position the earlier history wins; for arrays 7 and
		// 8 where neither name is listed, 7's method name is added.
		for (int index = 0; 
					index < DestroyMethodSeakerHelper.最も長いヒストリーの長さを見つける(historySymbols); 
					index++) {
			for (int i = 0 ; i < historySymbols.length ; i++) {
				IntArray history = historySymbols[i];
				if (index < history.length()) {
					TargetHistoryTerm tht =TargetHistoryTerm.getBySymbol(history.get(index));
					// Terms with different symbols but the same method name count as one name.
					if (destroyMethodNames.contains(tht.getMethodName()) == false) {
						destroyMethodNames.add(tht.getMethodName());
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * すべてのTargetHistoryを最後に呼び出したタームのsymbolでgroup化する.
	 * 返すのは以下の条件を満たすgroup.
	 * 
	 * (1)Historyが2つ以上ある.
	 * (2)各Historyの値がisUniqでない.
	 */
	protected IntArray[] 最後のメソッド呼び出しが同じだが値が異なるhitoryのシンボルの集合を返す(
			TargetClass tc) {
		/* 最後の呼び出しのSymbolごとに値とヒストリーのシンボルを集める */
		StringArray[] datas = 
			new StringArray[TargetHistoryTerm.count()];
		// Both arrays are indexed by term symbol, so symbols are expected to lie in 0..count-1.
		IntArray[] tempIa = 
			new IntArray[TargetHistoryTerm.count()];
		for (int i = 0; i < tc.howManyHistories(); i++) {
			TargetHistory history = tc.getHistoryAt(i);
			int symbol = history.lastCallingTermAsSymbol();
			if (datas[symbol] == null){
				datas[symbol] = new StringArray(5);
				tempIa[symbol] = new IntArray(5);	
			}
			datas[symbol].add(tc.getValueAtHistory(i));
			tempIa[symbol].add(history.getHistorySymbol());
		}

		Vector vec = new Vector();
		for (int symbol = 0; symbol < datas.length; symbol ++){
			if (datas[symbol] != null){
				// A single history has nothing to be confused with, so it needs at least two.
				if (datas[symbol].length() > 1){
					if (datas[symbol].isUniq() == false){
						vec.add(tempIa[symbol]);
					}
				}	
			}		
		}
		// Copies the collected groups out of the Vector into a typed array.
		tempIa = new IntArray[vec.size()];
		for(int i = 0; i < tempIa.length; i++){
			tempIa[i] = (IntArray)vec.get(i);
		}
		return tempIa;
	}

	/**
	 * destroyMethodNamesにあるメソッドのタームだけで各ヒストリーのハッシュをつくり、
	 * ハッシュが重複していて区別できないヒストリーのシンボルを返す.
	 *  
	 * @param historySymbols 分析の対象とされるヒストリーのシンボル
	 * @param destroyMethodNames 破壊メソッドの名前の一覧
	 * @return まだ決定できないヒストリーのシンボル
	 */
	protected IntArray まだ決定できないヒストリシンボル群(IntArray historySymbols,
			StringArray destroyMethodNames) {
		StringArray keys = new StringArray(); 
		for (int i = 0 ; i < historySymbols.length() ; i++){
			TargetHistory th = TargetHistory.getTargetHistoryBySymbol(historySymbols.get(i));
			keys.add(toDestroyTermKey(th , destroyMethodNames));
		}
		// Only keys that occur more than once are reported, and the code maps those positions back
		// to history symbols.
		IntArray indexs = 決定できなかったindexs(keys);
		IntArray results = new IntArray();
		for (int i = 0 ; i < indexs.length(); i++) {
			results.add(historySymbols.get(indexs.get(i)));
		}
		return results;
	}
	
	private IntArray 決定できなかったindexs(StringArray keys) {
		return keys.重複した値のindexs();
	}
	
	/**
	 * The key lists the symbols of the history's destroy-method terms in order, each followed by
	 * ":". Terms 4 and 19 give "4:19:", so the separator keeps them apart from 41 and 9 ("41:9:").
	 */
	private String toDestroyTermKey(TargetHistory th, StringArray destroyMethodNames) {
		StringBuffer hash = new StringBuffer();
		for (int i = 0; i < th.length(); i++) {
			TargetHistoryTerm tht = th.getTargetHistoryTermAt(i);
			if (destroyMethodNames.contains(tht.getMethodName())){
				hash.append(tht.getSymbol());
				hash.append(":");
			}
		}
		return hash.toString();
	}
	
}
