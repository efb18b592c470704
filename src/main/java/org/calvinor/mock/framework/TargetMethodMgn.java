package org.calvinor.mock.framework;

import java.util.Vector;

/**
 * The methods of a target, by signature, in the order first called.
 */
class TargetMethodMgn {

    private Vector methods = new Vector();

    /**
     * The first entry of a name is kept: a later call does not change its return type.
     */
    public void add(String name, String returnType) {
        if (!this.hasName(name)) {
            this.methods.add(new TargetMethod(name, returnType));
        }
    }

    public boolean hasName(String name) {
        return this.indexOf(name) != -1;
    }

    /**
     * TargetMethod equals a String of its name, but a String does not equal a TargetMethod, so
     * Vector.indexOf cannot be given the name.
     */
    private int indexOf(String name) {
        for (int i = 0; i < this.methods.size(); i++) {
            if (this.get(i).equals(name)) {
                return i;
            }
        }
        return -1;
    }

    private TargetMethod get(int i) {
        return (TargetMethod) this.methods.get(i);
    }

    private TargetMethod get(String name) {
        return this.get(this.indexOf(name));
    }

    public int size() {
        return this.methods.size();
    }

    public String getName(int i) {
        return this.get(i).toString();
    }

    public String getReturnType(int i) {
        return this.get(i).getReturnType();
    }

    public void overWriteReturnType(String name, String returnType) {
        this.get(name).setReturnType(returnType);
    }

    public void setVisibl(String name, String visible) {
        this.get(name).setVisible(visible);
    }

    public String getVisible(int i) {
        return this.get(i).getVisible();
    }

    public void addException(String name, String exception) {
        TargetMethod tm = this.get(name);
        if (!tm.hasException(exception)) {
            tm.addException(exception);
        }
    }

    public String[] getExceptions(int i) {
        String[] ss = new String[this.get(i).howManyExceptions()];
        for (int j = 0; j < ss.length; j++) {
            ss[j] = this.get(i).getException(j);
        }
        return ss;
    }

    public boolean hasException(int i) {
        return this.get(i).howManyExceptions() != 0;
    }

    public boolean isDestroyMethod(int i) {
        return this.get(i).isDestroyMethod();
    }

    public void mustBeDestroyMethod(int i) {
        this.get(i).mustBeDestroyMethod();
    }
}
