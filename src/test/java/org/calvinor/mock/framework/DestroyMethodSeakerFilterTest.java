/*
 * Analyses the stack test resource and checks which methods the target marks through
 * isDestoryMethod, and what a history keeps once the others are dropped. pop counts because its
 * two calls after the same void calls give different values, while peek, size and the constructor
 * do not.
 */
package org.calvinor.mock.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.calvinor.mock.runner.BaseRunner;
import org.junit.Test;

public class DestroyMethodSeakerFilterTest {

    /**
     * Linear search by signature string such as "pop()"; an unknown name throws instead of reading
     * as false, so a changed signature fails loudly.
     */
    private boolean isDestroy(TargetClass tc, String methodName) {
        for (int i = 0; i < tc.howManyMethods(); i++) {
            if (tc.getMethodName(i).equals(methodName)) {
                return tc.isDestoryMethod(i);
            }
        }
        throw new IllegalArgumentException(methodName);
    }

    /**
     * The two pops follow the same void calls and give different values, so pop must change the
     * state; two peeks give the same value, so peek need not.
     */
    @Test
    public void aNonVoidMethodThatTellsHistoriesApartIsDestroy() throws Exception {
        // The path is relative to the working directory.
        TargetClass tc = new BaseRunner().analyze(new File("src/test/resources/stack/StackTest.java"));
        assertTrue(isDestroy(tc, "push(java.lang.String )"));
        assertTrue(isDestroy(tc, "pop()"));
        assertFalse(isDestroy(tc, "peek()"));
        assertFalse(isDestroy(tc, "size()"));
        assertFalse(isDestroy(tc, "Stack()"));
        assertEquals("java.lang.String(b)", tc.getValueAtHistory(2));
        // History 2 keeps the two pushes and the pop; calls of methods that are not marked are
        // left out of this form.
        assertEquals("push(java.lang.String )(java.lang.String(a) );push(java.lang.String )(java.lang.String(b) );pop();",
            tc.getHistoryAsStringWithoutUndestroyMethod(2));
        assertEquals("java.lang.String(a)", tc.getValueAtHistory(3));
        assertTrue(tc.getHistoryAsStringWithoutUndestroyMethod(3).endsWith("pop();pop();"));
        assertEquals("push(java.lang.String )(java.lang.String(a) );peek();", tc.getHistoryAsStringWithoutUndestroyMethod(6));
    }
}
