package org.calvinor.mock.framework;

import java.util.Hashtable;
import java.util.Vector;

/**
 * One distinct call: a method signature with its argument strings. Every term is kept once,
 * numbered from 0 in the order first met, and shared by all histories.
 */
public class TargetHistoryTerm {

    private static Vector terms = new Vector();

    private static Hashtable symbols = new Hashtable();

    private int symbol;

    private String methodName;

    private String[] args;

    private boolean destroyFlag;

    private TargetHistoryTerm(int symbol, String methodName, String[] args) {
        this.symbol = symbol;
        this.methodName = methodName;
        this.args = args;
    }

    /**
     * The term of this call, made on first use.
     */
    static TargetHistoryTerm get(String methodName, String[] args) {
        String key = makeTerm(methodName, args);
        TargetHistoryTerm tht = (TargetHistoryTerm) symbols.get(key);
        if (tht == null) {
            tht = new TargetHistoryTerm(terms.size(), methodName, args);
            terms.add(tht);
            symbols.put(key, tht);
        }
        return tht;
    }

    public static int count() {
        return terms.size();
    }

    public static TargetHistoryTerm getBySymbol(int symbol) {
        return (TargetHistoryTerm) terms.get(symbol);
    }

    public int getSymbol() {
        return this.symbol;
    }

    public String getMethodName() {
        return this.methodName;
    }

    public boolean isDestroy() {
        return this.destroyFlag;
    }

    public void mustBesDestroy() {
        this.destroyFlag = true;
    }

    /**
     * {signature, args...}, as the in-memory handler reads it.
     */
    public String[] toArray() {
        String[] ss = new String[this.args.length + 1];
        ss[0] = this.methodName;
        System.arraycopy(this.args, 0, ss, 1, this.args.length);
        return ss;
    }

    /**
     * The same array as Java source: {"push(java.lang.String )","java.lang.String(a)"}.
     */
    public String toArrayExpression() {
        String[] ss = this.toArray();
        StringBuffer sb = new StringBuffer("{");
        for (int i = 0; i < ss.length; i++) {
            if (i != 0) {
                sb.append(",");
            }
            sb.append("\"").append(escape(ss[i])).append("\"");
        }
        return sb.append("}").toString();
    }

    /**
     * s as the text inside a Java string literal: backslashes, quotes and line breaks escaped.
     */
    static String escape(String s) {
        return s.replaceAll("\\\\", "\\\\\\\\").replaceAll("\"", "\\\\\"").replaceAll("\n", "\\\\n")
                .replaceAll("\r", "\\\\r");
    }

    /**
     * The text that the generated calvinorMakeHistoryTerm makes of toArray(): "size();",
     * "push(java.lang.String )(java.lang.String(a) );".
     */
    public String toString() {
        return makeTerm(this.methodName, this.args);
    }

    private static String makeTerm(String methodName, String[] args) {
        StringBuffer sb = new StringBuffer(methodName);
        if (args.length != 0) {
            sb.append("(");
            for (int i = 0; i < args.length; i++) {
                sb.append(args[i]).append(" ");
            }
            sb.append(")");
        }
        return sb.append(";").toString();
    }
}
