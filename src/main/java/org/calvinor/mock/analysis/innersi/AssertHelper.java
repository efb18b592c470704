/*
 * Pushes a fixed operand, true, false or null, with boolean's primitive type or Object as its
 * type, then steps the index by one token, for AssertEquals.runActual to compare against.
 */
package org.calvinor.mock.analysis.innersi;

public class AssertHelper {
    public static void assertTr(SharedFields in_sf) throws java.lang.Exception{
        in_sf.valueStack.push(new Boolean(true));
        in_sf.typeStack.push(Boolean.TYPE);
        in_sf.index++;
    }
    public static void assertFl(SharedFields in_sf) throws java.lang.Exception{
        in_sf.valueStack.push(new Boolean(false));
        in_sf.typeStack.push(Boolean.TYPE);
        in_sf.index++;
    }
    public static void assertNl(SharedFields in_sf) throws java.lang.Exception{
        in_sf.valueStack.push(null);
        in_sf.typeStack.push(Object.class);
        in_sf.index++;
    }
}
