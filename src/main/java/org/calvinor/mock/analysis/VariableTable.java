package org.calvinor.mock.analysis;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Values and types of the variables that the interpreter knows. A table made over an outer
 * table (the test class's fields) finds there the names that it does not hold itself.
 */
public class VariableTable {
	private HashMap vals = new HashMap();
	private HashMap types = new HashMap();
	private HashMap levels = new HashMap();
	private VariableTable outer;

	/**
	 * "this.name" names the test class's field, even where a local of the same name hides it.
	 */
	private static final String FIELD = "this.";

	public VariableTable() {
	}

	public VariableTable(VariableTable outer) {
		this.outer = outer;
	}

	public boolean include(String name) {
		if (name.startsWith(FIELD)) return fields().include(key(name));
		return vals.containsKey(name) || (outer != null && outer.include(name));
	}

	private VariableTable holder(String name) {
		if (name.startsWith(FIELD)) return fields().holder(key(name));
		if (vals.containsKey(name) || outer == null || !outer.include(name)) return this;
		return outer.holder(name);
	}

	private VariableTable fields() {
		return outer == null ? this : outer.fields();
	}

	private static String key(String name) {
		return name.startsWith(FIELD) ? name.substring(FIELD.length()) : name;
	}

	public Object getVal(String name) {
		return holder(name).vals.get(key(name));
	}

	public Class getType(String name) {
		return (Class) holder(name).types.get(key(name));
	}

	public void setVal(String name, Object val) {
		holder(name).vals.put(key(name), val);
	}

	public void setType(String name, Class type) {
		holder(name).types.put(key(name), type);
	}

	/**
	 * Declares the name in this table at the block level given, hiding a field of the same name.
	 */
	public void setValAndLevel(String name, Object val, int level) {
		vals.put(name, val);
		levels.put(name, new Integer(level));
	}

	/**
	 * Drops the variables declared at this level or deeper, as a block closes.
	 */
	public void forget(int level) {
		for (Iterator it = levels.keySet().iterator(); it.hasNext();) {
			String name = (String) it.next();
			if (((Integer) levels.get(name)).intValue() >= level) {
				it.remove();
				vals.remove(name);
				types.remove(name);
			}
		}
	}
}
