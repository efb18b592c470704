/*
 * Holds one method's name, visibility (default "public"), return type, the exception names in the
 * order added, and a flag marking it as a destroy method. Equality and toString use the name
 * alone.
 */
package org.calvinor.mock.framework;

import java.util.Vector;

/**
 * This object is Container of TargetMethod data.
 */
class TargetMethod {

    /** name. */
    private String name;

    /** visible. This is "public" as default. */
    private String visible = "public";

    private String returnType;

    private Vector exceptionList;

    /**
     * False until mustBeDestroyMethod; nothing here clears it again.
     */
    private boolean destroyMethodFlag;

    public TargetMethod(String name, String returnType) {
        this.name = name;
        this.returnType = returnType;
        this.exceptionList = new Vector();
    }

    /**
     * exceptions must be non-null; names are kept in array order.
     */
    public TargetMethod(String name, String returnType, String[] exceptions) {
        this.name = name;
        this.returnType = returnType;
        this.exceptionList = new Vector();
        for (int i = 0; i < exceptions.length; i++) {
            this.exceptionList.add(exceptions[i]);
        }
    }

    /**
     * Compares names via toString, so two methods with the same name but different return types
     * are equal.
     */
    public boolean equals(Object o) {
        return this.toString().equals(o.toString());
    }


    public String toString() {
        return this.name;
    }

    public String getReturnType() {
        return this.returnType;
    }

    public void setReturnType(String returnType) {
        this.returnType = returnType;
    }

    public String getVisible() {
        return this.visible;
    }

    public void setVisible(String visible) {
        this.visible = visible;
    }

    public void addException(String exceptionName) {
        this.exceptionList.add(exceptionName);
    }

    public boolean hasException(String exceptionName) {
        return this.exceptionList.contains(exceptionName);
    }

    public String getException(int i) {
        return (String) this.exceptionList.get(i);
    }

    public int howManyExceptions() {
        return this.exceptionList.size();
    }

    public boolean isDestroyMethod() {
        return this.destroyMethodFlag;
    }

    public void mustBeDestroyMethod() {
        this.destroyMethodFlag = true;
    }

}
