/*
 * Records how a class is used, so it can later be described back as source. Each call through
 * invokingMethod registers the method and its return type in methodList, and appends the call with
 * its arguments as strings to currentHistory. expectValueAtCurrentHistory obtains an integer
 * symbol for that history and maps the symbol to an expected value in calledHistory. The
 * index-based getters resolve the symbol back through TargetHistory. Undefined values of the
 * current calls collect in undefValuesOnMethod until flush merges them into undefValuesPool and
 * starts a new current history.
 */
package org.calvinor.mock.framework;

import java.lang.reflect.Modifier;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.calvinor.mock.analysis.exception.UndefinedValueException;
import org.calvinor.mock.util.ToStringer;

/**
 * Target of this framework.
 */
public class TargetClass {

    /**
     * Set equal to name in the constructor and replaced by the superclass's name in setSuperClass;
     * hasSuperClass compares the two.
     */
    private transient String superName;

    private transient String name;

    private transient Class superClass;

    private transient String pack;

    private transient String instanceName;

    /**
     * Per-method name, return type, visibility, exceptions and destroy flag, read back by index
     * through the getters below.
     */
    private transient TargetMethodMgn methodList;

    /**
     * Maps history symbols, stored as their decimal names, to the value expected at that history;
     * positions here are the indexes taken by getHistoryAt and getValueAtHistory.
     */
    private transient SetArrayByInt calledHistory;

    private transient Class[] usedConcreteClasses;

    /**
     * Calls recorded since the last constructor call with a non-empty history, or since the last
     * flush.
     */
    private transient TargetHistory currentHistory;

    /**
     * Undefined values of the current history keyed by name; putUndefValue re-keys a displaced
     * entry as "number.name".
     */
    private transient Hashtable undefValuesOnMethod;

    /**
     * Undefined values already flushed, keyed by the decimal symbol of the history that produced
     * them.
     */
    private transient SetArray undefValuesPool;

    public void setUsedConcreteClasses(Class[] cs) {
        usedConcreteClasses = cs;
    }

    public Class[] getUsedConcreteClasses() {
        return usedConcreteClasses;
    }

    /**
     * <pre>
     * TargetClass tc = new TargetClass("A","a");
     * System.out.println(tc.getClassName()+" <> "+tc.getInstanceName());
     * tc.setInstanceName("oh");
     * System.out.println(tc.getClassName()+" <> "+tc.getInstanceName());
     * </pre>
     */
    public TargetClass(String name, String in) {
        this.name = name;
        // Starting equal to name keeps hasSuperClass false until setSuperClass is called.
        this.superName = name;
        this.instanceName = in;
        this.methodList = new TargetMethodMgn();
        this.calledHistory = new SetArrayByInt();
        this.currentHistory = TargetHistory.makeCurrentHistory();
        this.undefValuesOnMethod = new Hashtable();
        this.undefValuesPool = new SetArray();
    }


    protected void setInstanceName(String in) {
        this.instanceName = in;
    }

    /**
     * @return String.
     */
    public String getPack() {
        return this.pack;
    }

    /**
     * @return String pack for source.
     */
    public String getPackForSorce() {
        // Needs setPack to have been called first; an empty pack yields no package line, and "a.b"
        // yields "package a.b;".
        if (getPack().equals("")) {
            return "";
        }

        return new StringBuffer("package ").append(getPack()).append(";")
                                                             .toString();
    }


    /**
     * <pre>
     * TargetClass tc = new TargetClass("A","a");
     * tc.setPack("kkinekko");
     * System.out.println(tc.getPack());
     * </pre>
     */
    public void setPack(String pack) {
        this.pack = pack;
    }

    public Class getSuperClass() {
        return this.superClass;
    }

    /**
     * <pre>
     * TargetClass tc = new TargetClass("A","a");
     * Class a = Class.forName("A");
     * tc.setSuperClass(a);
     * System.out.println(tc.getSuperClass());
     * </pre>
     */
    public void setSuperClass(Class c) {
        this.superClass = c;
        // c must be non-null; afterwards hasSuperClass is true unless c's name equals this class
        // name.
        this.superName = this.superClass.getName();
    }

    /**
     * @return Strings
     * <pre>
     * TargetClass tc = new TargetClass("A","a");
     * System.out.println("ClassName:"+tc.getClassName());
     * tc.setClassName("calvinor");
     * System.out.println("ClassName:"+tc.getClassName());
     * </pre>
     */
    public String getClassName() {
        return this.name;
    }

    /**
     * <pre>
     * TargetClass tc = new TargetClass("A","a");
     * System.out.println("ClassName:"+tc.getClassName());
     * tc.setClassName("calvinor");
     * System.out.println("ClassName:"+tc.getClassName());
     * </pre>
     */
    public void setClassName(String name) {
        this.name = name;
    }

    /**
     * @return Strings
     */
    public String getSuperName() {
        return this.superName;
    }

    /**
     * <pre>
     * TargetClass tc = new TargetClass("A","a");
     * System.out.println("InstanceName:"+tc.getInstanceName());
     * tc.setInstanceName("calvinor");
     * System.out.println("InstanceName:"+tc.getInstanceName());
     * </pre>
     */
    public String getInstanceName() {
        return this.instanceName;
    }

    protected void addMethod(String methodName, String retType) {
        this.methodList.add(methodName, retType);
    }

    public void invokingMethod(String retType, String methodName, Class[] argsClasses, Object[] args) {
        this.addMethod(methodName, retType);
        // With argsClasses null, each argument is stringified with no class hint; otherwise
        // argsClasses must be at least as long as args.
        if (argsClasses != null) {
            this.currentHistory.add(methodName, this.argsToStrings(argsClasses, args));
        } else {
            this.currentHistory.add(methodName, this.argsToStringsWithoutArgsClasses(args));
        }
    }

    public void invokingConstrutor(String retType, String methodName, Class[] argsClasses, Object[] args) {
        // A constructor call starts a fresh sequence; an empty current history is kept rather than
        // replaced.
        if (this.currentHistory.length() != 0) {
            this.currentHistory = TargetHistory.makeCurrentHistory();
        }
        this.invokingMethod(retType, methodName, argsClasses, args);
    }

    private String[] argsToStrings(Class[] argsClasses, Object[] argsVaules) {
        // Null arguments give an empty array, so a call without arguments still records a term.
        if (argsVaules != null) {
            String[] temps = new String[argsVaules.length];
            for (int i = 0; i < argsVaules.length; i++) {
                temps[i] = ToStringer.getStrick(argsVaules[i], argsClasses[i]);
            }
            return temps;
        }
        return new String[0];
    }

    private String[] argsToStringsWithoutArgsClasses(Object[] argsVaules) {
        if (argsVaules != null) {
            String[] temps = new String[argsVaules.length];
            for (int i = 0; i < argsVaules.length; i++) {
                temps[i] = ToStringer.getStrick(argsVaules[i], null);
            }
            return temps;
        }
        return new String[0];
    }

    public void overWriteHistory(int historySymbol, String re) {
        this.calledHistory.overWriteValue(historySymbol, re);
    }

    public void overWriteMethodReType(String name, String retType) {
        this.methodList.overWriteReturnType(name, retType);
    }

    public int howManyMethods() {
        return this.methodList.size();
    }

    public String getMethodName(int i) {
        return this.methodList.getName(i);
    }

    public String getReturnType(int i) {
        return this.methodList.getReturnType(i);
    }

    public void setMethodVisible(String name, String vis) {
        this.methodList.setVisibl(name, vis);
    }

    public String getMethodVisible(int i) {
        return this.methodList.getVisible(i);
    }

    public int howManyHistories() {
        return this.calledHistory.size();
    }

    /**
     * @return methodHistory. ex) #1("hoge")#2()... and so on.
     */
    public String getHistoryAsStringWithoutUndestroyMethod(int i) {
        return this.getHistoryAt(i).toStringWithoutUndestroyMethod();
    }

    /**
     * @return methodHistory. ex) #1("hoge"), #2(). and so on.
     */
    public String[] getHistoryAsStringArrayWithoutUndestroyMethod(int i) {
        return this.getHistoryAt(i).toArrayWithoutUndestroyMethod();
    }

    public String getHistoryAsStringArrayExpressionWithoutUndestroyMethod(int i) {
        return this.getHistoryAt(i).toStringArrayExpressionWithoutUndestroyMethod();
    }

    public String getSanitHistoryAsStringArrayExpressionWithoutUndestroyMethod(int i) {
        // Each term is already escaped inside its quotes.
        return this.getHistoryAsStringArrayExpressionWithoutUndestroyMethod(i);
    }

    public String getHistoryAsRawString(int i) {
        return this.getHistoryAt(i).toString();
    }

    public TargetHistory getHistoryAt(int index) {
        // The stored name is the symbol in decimal; parsing it back lets TargetHistory return the
        // pooled history object.
        int symbol = Integer.parseInt(this.calledHistory.getName(index));
        return TargetHistory.getTargetHistoryBySymbol(symbol);
    }

    public String getValueAtHistory(int i) {
        return this.calledHistory.getValueAt(i).toString();
    }

    public String getSanitValueAtHistory(int i) {
        return TargetHistoryTerm.escape(this.getValueAtHistory(i));
    }

    public boolean hasSuperClass() {
        // True only after setSuperClass gave a class whose name differs from this class name.
        return (!this.name.equals(this.superName));
    }

    public boolean hasMethodByName(String name) {
        return this.methodList.hasName(name);
    }

    public void addException(String methodName, String exception) {
        this.methodList.addException(methodName, exception);
    }

    public String[] getTargetMethodException(int i) {
        return this.methodList.getExceptions(i);
    }

    public boolean hasTargetMethodException(int i) {
        return this.methodList.hasException(i);
    }

    /**
     * The returned symbol lets callers later replace the value through overWriteHistory(symbol,
     * newValue).
     */
    public int expectValueAtCurrentHistory(String re) {
        int symbol = this.currentHistory.getSymbolOfFreezedCurrentHistoryAndPoolIt();
        this.addHistory(symbol, re);
        return symbol;
    }

    protected void addHistory(int historySymbol, String re) {
        this.calledHistory.add(historySymbol, re);
    }

    public String getCurrentHistoryAsString() {
        return this.currentHistory.toString();
    }

    /**
     * @return boolean.
     */
    public boolean hasUndefValue() {
        // Only flushed values count; values still in the current table are ignored until flush.
        if (this.undefValuesPool.size() != 0) {
            return true;
        }
        return false;
    }

    public UndefinedValue[] getCurrentUndefValues() {
        // Order follows the Hashtable's enumeration, not insertion order.
        UndefinedValue[] us = new UndefinedValue[this.undefValuesOnMethod.size()];
        int index = 0;
        for (Enumeration e = this.undefValuesOnMethod.elements(); e.hasMoreElements();) {
            us[index++] = (UndefinedValue) e.nextElement();
        }
        return us;
    }

    public UndefinedValue[] getUndefValues() {
        UndefinedValue[] us = new UndefinedValue[this.undefValuesPool.size()];
        for (int i = 0; i < us.length; i++) {
            us[i] = (UndefinedValue) this.undefValuesPool.getValue(i);
        }
        return us;
    }

    public Hashtable getRawUndefinedValues() {
        return this.undefValuesOnMethod;
    }

    public void putUndefValue(String name, UndefinedValue undefV) {
        // Example: putting "x" with a value numbered 3, then "x" again with a new value, leaves
        // the new one under "x" and the first under "3.x", so neither is lost.
        if (!this.undefValuesOnMethod.containsKey(name)) {
            //normal...
            this.undefValuesOnMethod.put(name, undefV);
        } else {
            UndefinedValue u = (UndefinedValue) this.undefValuesOnMethod.get(name);
            int no = u.getNo();
            this.undefValuesOnMethod.put(name, undefV);
            String s = new StringBuffer(String.valueOf(no)).append(".")
                                                           .append(name)
                                                           .toString();

            this.undefValuesOnMethod.put(s, u);
        }

    }

    public void checking() throws Exception {
        // Throws when the type to be mocked is final, since it cannot be subclassed.
        if (this.checkingLogick()) {
            throw new UndefinedValueException(this.getInstanceName(), this.getSuperClass());
        }
    }

    private boolean checkingLogick() {
        // A set superclass other than void.class decides; otherwise the class name is loaded by
        // name, and an unknown name counts as not final.
        if (this.getSuperClass() != null
                && this.getSuperClass() != void.class) {
            return Modifier.isFinal(this.getSuperClass().getModifiers());
        } else {
            try {
                Class c = Class.forName(this.getClassName());
                return Modifier.isFinal(c.getModifiers());
            } catch (ClassNotFoundException e) {
                return false;
            }
        }
    }

    public void flush() {
        // Gathers before resetting below; clearing the table first would lose the current values.
        UndefinedValue[] uvs = this.getCurrentUndefValues();
        for (int i = 0; i < uvs.length; i++) {
            int nameSymbol = uvs[i].getTargetClassHistorySymbolGeneratingThisUndefValue();
            String name = String.valueOf(nameSymbol);
            // Values produced by the same history share one pool entry; append merges only if
            // their generating method names match, otherwise the later value is dropped.
            if (this.undefValuesPool.hasName(name)) {
                UndefinedValue uu = (UndefinedValue) this.undefValuesPool.getValue(name);
                uu.append(uvs[i]);
            } else {
                this.undefValuesPool.add(name, uvs[i]);
            }
        }
        // Resetting both fields together starts the next call sequence with no leftover values or
        // calls.
        this.undefValuesOnMethod = new Hashtable();
        this.currentHistory = TargetHistory.makeCurrentHistory();
    }

    public boolean isDestoryMethod(int i) {
        return this.methodList.isDestroyMethod(i);
    }

    public void mustBeDestoryMethodThis(int i) {
        this.methodList.mustBeDestroyMethod(i);
    }

    /**
     * @return those crude data .
     */
    public String[] getHistoryTermsOnHistoryAt(int i) {
        return this.getHistoryAt(i).getHistoryTerms();
    }

    public String[] getSanitHistoryTermsOnHistoryAt(int i) {
        // The terms are array expressions, already escaped inside their quotes.
        return this.getHistoryTermsOnHistoryAt(i);
    }


    public Vector getHistoryTermsOnHistoryAtForInMemory(int i) {
        return this.getHistoryAt(i).getHistoryTermsForInMemory();
    }

}
