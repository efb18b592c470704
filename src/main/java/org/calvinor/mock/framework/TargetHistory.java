/*
 * Records the calls made on a target as a list of shared TargetHistoryTerm objects and renders
 * that list in several forms. Each target keeps one current history that grows through add. Each
 * call to getSymbolOfFreezedCurrentHistoryAndPoolIt puts a copy of its terms into a pool shared by
 * the whole class, and the copy's pool position becomes its symbol, which getTargetHistoryBySymbol
 * resolves later.
 */
package org.calvinor.mock.framework;

import java.util.Vector;

import org.calvinor.util.IntArray;

/**
 * The calls made on a target, in order. The current history grows with each call; at each
 * expected value a frozen copy of it is pooled under a new symbol.
 */
public class TargetHistory {

    /**
     * Static, so symbols count up across every target and test method; the copy at pool index n
     * has symbol n.
     */
    private static Vector pool = new Vector();

    private Vector terms = new Vector();

    /**
     * Stays -1 for a current history; only a pooled copy gets a pool index.
     */
    private int symbol = -1;

    private TargetHistory() {
    }

    public static TargetHistory makeCurrentHistory() {
        return new TargetHistory();
    }

    public static TargetHistory getTargetHistoryBySymbol(int symbol) {
        return (TargetHistory) pool.get(symbol);
    }

    public void add(String methodName, String[] args) {
        this.terms.add(TargetHistoryTerm.get(methodName, args));
    }

    public int length() {
        return this.terms.size();
    }

    public int getSymbolOfFreezedCurrentHistoryAndPoolIt() {
        TargetHistory th = new TargetHistory();
        // A shallow copy: later adds leave the frozen copy unchanged, but the term objects are
        // shared, so a term marked destroy later is destroy in both.
        th.terms = (Vector) this.terms.clone();
        th.symbol = pool.size();
        pool.add(th);
        return th.symbol;
    }

    public int getHistorySymbol() {
        return this.symbol;
    }

    public TargetHistoryTerm getTargetHistoryTermAt(int i) {
        return (TargetHistoryTerm) this.terms.get(i);
    }

    public int lastCallingTermAsSymbol() {
        // Needs at least one term; on an empty history the index is -1 and Vector.get throws.
        return this.getTargetHistoryTermAt(this.length() - 1).getSymbol();
    }

    public IntArray toIntArray() {
        IntArray ia = new IntArray(this.length());
        for (int i = 0; i < this.length(); i++) {
            ia.add(this.getTargetHistoryTermAt(i).getSymbol());
        }
        return ia;
    }

    /**
     * Each term as a Java array expression, in a new array on each call.
     */
    public String[] getHistoryTerms() {
        String[] ss = new String[this.length()];
        for (int i = 0; i < ss.length; i++) {
            ss[i] = this.getTargetHistoryTermAt(i).toArrayExpression();
        }
        return ss;
    }

    public Vector getHistoryTermsForInMemory() {
        Vector vec = new Vector();
        for (int i = 0; i < this.length(); i++) {
            vec.add(this.getTargetHistoryTermAt(i).toArray());
        }
        return vec;
    }

    /**
     * The destroy terms and the last term: a generated mock keeps only destroy calls in its running
     * history, besides the call it is answering.
     */
    public String[] toArrayWithoutUndestroyMethod() {
        Vector vec = new Vector();
        for (int i = 0; i < this.length(); i++) {
            TargetHistoryTerm tht = this.getTargetHistoryTermAt(i);
            // The last term is added once, even when it is also a destroy term.
            if (tht.isDestroy() || i == this.length() - 1) {
                vec.add(tht.toString());
            }
        }
        String[] ss = new String[vec.size()];
        vec.copyInto(ss);
        return ss;
    }

    public String toStringWithoutUndestroyMethod() {
        return join(this.toArrayWithoutUndestroyMethod(), "", "", "");
    }

    public String toStringArrayExpressionWithoutUndestroyMethod() {
        return join(this.toArrayWithoutUndestroyMethod(), "{", "}", "\"");
    }

    public String toString() {
        String[] ss = new String[this.length()];
        for (int i = 0; i < ss.length; i++) {
            ss[i] = this.getTargetHistoryTermAt(i).toString();
        }
        return join(ss, "", "", "");
    }

    private static String join(String[] ss, String open, String close, String quote) {
        StringBuffer sb = new StringBuffer(open);
        for (int i = 0; i < ss.length; i++) {
            // Commas go only into the quoted form; the plain form relies on each term's trailing
            // ";", giving e.g. "size();pop();".
            if (i != 0 && quote.length() != 0) {
                sb.append(",");
            }
            sb.append(quote).append(quote.length() == 0 ? ss[i] : TargetHistoryTerm.escape(ss[i])).append(quote);
        }
        return sb.append(close).toString();
    }
}
