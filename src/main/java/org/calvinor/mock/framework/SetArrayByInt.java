/*
 * Same pairing rules as SetArray, keyed by int: each key is turned into its decimal string (12
 * becomes "12") and every call is passed to the inner SetArray.
 */
package org.calvinor.mock.framework;

public class SetArrayByInt {

	private SetArray innerSetArray;
	
	public SetArrayByInt(){
		super();
		innerSetArray = new SetArray(); 
	}
	
	public void removeByKey(int name) {
		innerSetArray.removeByKey(name + "");
	}
	public void removeByValue(Object value) {
		innerSetArray.removeByValue(value);
	}
	public void add(int name) {
		innerSetArray.add(name + "");
	}
	public void add(int name, Object type) {
		innerSetArray.add(name + "", type);	
	}
	public void addByValue(Object value) {
		innerSetArray.addByValue(value);		
	}
	public void addNameAfterValue(int name) {
		innerSetArray.addNameAfterValue(name + "");		
	}
	public boolean isBlanced() {
		return innerSetArray.isBlanced();
	}
	public void setValue(int name, Object value) {
		innerSetArray.setValue(name + "" , value);		
	}
	public void overWriteValue(int name, Object type) {
		innerSetArray.overWriteValue(name + "", type);		
	}
	public String getName(int i) {
		return innerSetArray.getName(i);
	}
	/**
	 * Reads by position, unlike getValueByName: after add(5) then add(0), getValueAt(0) returns
	 * key 5's value, while getValueByName(0) reads position 1.
	 */
	public Object getValueAt(int index) {
		return innerSetArray.getValue(index);
			
	}
	public Object getValueByName(int name) {
		return innerSetArray.getValue(name + "");
	}
	
	public int size(){
		return innerSetArray.size();
	}
	public boolean hasName(int name){
		return innerSetArray.hasName(name + "");
	}
	public int indexOfName(int name){
		// Returns -1 when the key was never added.
		return innerSetArray.indexOfName(name + "");
	}
}
