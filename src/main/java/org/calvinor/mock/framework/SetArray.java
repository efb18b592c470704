/*
 * Keeps names and values in two parallel Vectors, where index i of one pairs with index i of the
 * other. A name with no value yet holds the placeholder " ". A value added on its own through
 * addByValue waits for the next name, which leaves the two lists unbalanced until that name
 * arrives.
 */
package org.calvinor.mock.framework;

import java.util.Vector;

/**
* 名前と値の組を格納するクラス.
*/
public class SetArray {

	private Vector names;
	
	private Vector values;
	
	private String nullVlaue;
	
	
	public SetArray(){
		this.nullVlaue = " ";
		names  = new Vector();
		values = new Vector();		
	}
	
	
	public void removeByKey(String name) {
		int index = indexOfName(name);
		// A missing name gives index -1, on which Vector.remove throws.
		names.remove(index);
		values.remove(index);
	}

	public void removeByValue(Object value) {
		int index = values.indexOf(value);
		names.remove(index);
		values.remove(index);
	}

	
	/**
	 * SetArrayに名前をセットする.<br/>
	 * 
	 * @param name 格納する変数名<br/>
	 * 例 name -> field 
	 */
	public void add(String name) {
		if (names.contains(name) == false){
			// When unbalanced, a value is already waiting, so the new name takes it instead of the
			// placeholder.
			if (isBlanced()) {
				names.add(name);
				values.add(nullVlaue);
			} else {
				names.add(name);
			}
		} else {
			if (!isBlanced()){
				// When the name already exists, the waiting value is discarded to restore the
				// pairing.
				values.remove(values.size() - 1);
			} 
		}
	}

	/**
	 * 格納する名前と型を格納する.<br/>
	 * 
	 * @param name 格納する変数名<br/>
	 * 例 name -> field 
	 
	 * @param type　変数の型<br/>
	 * 例 　　String -> String.class<br/>
	 */
	public void add(String name, Object type) {
		// A duplicate name is ignored and its existing value kept.
		if (names.contains(name) == false){
			names.add(name);
			values.add(type);
		}
	}

	public void addByValue(Object value){
		values.add(value);
	}

	public void addNameAfterValue(String name) {
		names.add(name);		
	}

	public boolean isBlanced() {
		if (names.size() == values.size()) return true;
		return false;
	}



	/**
	 * 値がまだ設定されていない名前にだけ値をセットする.
	 *
	 * @param name
	 * @param value
	 */
	public void setValue(String name, Object value) {
		int index = names.indexOf(name);			
		// Compares with equals, so a real value equal to " " is also treated as unset. A missing
		// name makes get throw.
		if (values.get(index).equals(nullVlaue)){
			values.set(index, value);
		}
	}

	public void overWriteValue(String name, Object type) {
		int index = names.indexOf(name);
		values.set(index, type);		
	}

	
	public String getName(int i) {
		return names.get(i).toString();
	}
	
	
	public Object getValue(int i) {
		return values.get(i);
	}
	
	
	public Object getValue(String name) {
		return getValue(indexOfName(name));
	}


	public int size() {
		// Counts names, which can differ from the value count while a value is waiting.
		return names.size();
	}
	
	public boolean hasName(Object name){
		return names.contains(name);
	}
	
	/**
	 * @param name 
	 * @return nameが未登録な場合 -1, 登録済みならそのindex. 
	 */
	public int indexOfName(Object name){
		return names.indexOf(name);
	}
}
