/*
 * Wraps the tokens of one test method. getName joins the tokens from the one just before the first
 * kind-13 token through the first ")" and caches the result. getTokenArray returns the tokens from
 * the first "{" onward.
 */
package org.calvinor.mock.framework;

import org.calvinor.source.util.TokenArray;

public class TestMethod {

    private TokenArray ta;

    private String name;

    public TestMethod(TokenArray ta) {
        this.ta = ta;
    }

    public String getName() {
        // Built once on first call and cached, so later changes to the tokens are not reflected.
        if (this.name == null) {
            StringBuffer sb = new StringBuffer();
            for (int i = this.getIndexOfName(); i <= ta.indexOfVal(")"); i++) {
                sb.append(ta.getVal(i));
            }
            this.name = sb.toString();
        }
        return this.name;
    }

    private int getIndexOfName() {
        for (int i = 0; i < this.ta.length(); i++) {
            // the name is the token right before the first token of kind 13
            if (this.ta.getKind(i) == 13) {
                return i - 1;
            }
        }
        // -1 when no token of kind 13 exists.
        return -1;
    }

    public TokenArray getTokenArray() {
        return this.ta.subArray(this.ta.indexOfVal("{"));
    }

    public String toString() {
        return this.ta.toString();
    }

}
