/*
 * A TargetClass standing for a value known only by its Class; getCompornent numbers each instance
 * from a static counter, and equality uses that number. It records which method and history symbol
 * produced it, which TargetClass.flush uses to merge values from the same history through append.
 * invokingMethod first looks the called method up reflectively on the type, so the recorded
 * signature and return type come from the found Method when one exists.
 */
package org.calvinor.mock.framework;

import java.lang.reflect.Method;

import org.calvinor.mock.analysis.MethodSeacher;
import org.calvinor.mock.analysis.SmallInterpreterSupportor;
import org.calvinor.source.util.LangMgn;

public class UndefinedValue extends TargetClass {

    /**
     * Shared by all instances; each getCompornent call hands out the current value and increments
     * it.
     */
    private static int staticNo = 0;

    /** Just unique number. */
    private int yourNo = 0;

    private transient Class type;

    private transient String methodNameGeneratingThisUndefValue;

    private transient String actualValueGenaratedByTargetClass;

    private transient int targetClassHistoryGeneratingThisUndefValueSymbol;


    /**
     * Private, so instances come only from getCompornent and always get a fresh number.
     */
    private UndefinedValue(int no, Class type, String instanceName) {
        super(LangMgn.getClassName(type), instanceName);
        this.methodNameGeneratingThisUndefValue = "";
        this.actualValueGenaratedByTargetClass = "";
        // Symbol 0 until setTargetClassHistorySymbolGeneratingThisUndefValue is called; flush
        // groups by this value.
        this.targetClassHistoryGeneratingThisUndefValueSymbol = 0;
        this.type = type;
        this.yourNo = no;
    }

    public void setInstanceName(String in) {
        super.setInstanceName(in);
    }

    public void setClass(Class type) {
        String s = LangMgn.getClassName(type);
        super.setClassName(s);
        // getSuperClass returns type, so type follows the superclass field.
        super.setSuperClass(type);
        this.type = type;
    }

    /**
     * Unlike TargetClass, decided by whether LangMgn reports the type as concrete, not by
     * comparing names.
     */
    public boolean hasSuperClass() {
        return !LangMgn.isConcrete(this.type);
    }


    /**
     * Returning type makes TargetClass.checkingLogick test this type's modifiers.
     */
    public Class getSuperClass() {
        return this.type;
    }

    public int getNo() {
        return this.yourNo;
    }

    public static UndefinedValue getCompornent(Class type, String instanceName) {
        return new UndefinedValue(staticNo++, type, instanceName);
    }

    public String getMethodNameGeneratingThisUndefValue() {
        return this.methodNameGeneratingThisUndefValue;
    }

    public void setMethodNameGeneratingThisUndefValue(String methodName) {
        this.methodNameGeneratingThisUndefValue = methodName;
    }

    public String getActualValueGenaratedByTargetClass() {
        return this.actualValueGenaratedByTargetClass;
    }

    public void setActualValueGenaratedByTargetClass(String toSt) {
        this.actualValueGenaratedByTargetClass = toSt;
    }

    public int getTargetClassHistorySymbolGeneratingThisUndefValue() {
        return this.targetClassHistoryGeneratingThisUndefValueSymbol;
    }

    public void setTargetClassHistorySymbolGeneratingThisUndefValue(int historySymbol) {
        this.targetClassHistoryGeneratingThisUndefValueSymbol = historySymbol;
    }

    public boolean append(UndefinedValue uv2) {
        // Values from different generating methods are not merged, and false tells the caller
        // nothing was added.
        if (!this.getMethodNameGeneratingThisUndefValue().equals(uv2.getMethodNameGeneratingThisUndefValue())) {
            return false;
        }

        // For each of uv2's histories, copies its symbol and value and the method at the same
        // index.
        for (int i = 0; i < uv2.howManyHistories(); i++) {
            this.addHistory(uv2.getHistoryAt(i).getHistorySymbol(), uv2.getValueAtHistory(i));
            this.addMethod(uv2.getMethodName(i), uv2.getReturnType(i));
        }

        return true;
    }

    public boolean equals(Object other) {
        // Equal only to an instance of the same runtime class with the same number, whatever the
        // recorded data.
        if (other != null
                && other.getClass() == this.getClass()) {
            UndefinedValue u = (UndefinedValue) other;
            if (this.yourNo == u.yourNo) {
                return true;
            }
            return false;
        } else {
            return false;
        }
    }


    public void invokingMethod(String retType, String methodName, Class[] argsClasses, Object[] args) {
        // methodName must contain "("; for "get(int)" the bare name "get" is searched on type.
        String s = methodName.substring(0, methodName.indexOf("("));
        Method m = MethodSeacher.search(this.type, s, argsClasses);
        // If no method is found, the given signature, return type and argument classes pass
        // through unchanged.
        if (m != null) {
            argsClasses = m.getParameterTypes();
            methodName = SmallInterpreterSupportor.getMethodSignature(argsClasses, m.getName());
            retType = m.getReturnType().getName();
        }

        super.invokingMethod(retType, methodName, argsClasses, args);
    }


}
