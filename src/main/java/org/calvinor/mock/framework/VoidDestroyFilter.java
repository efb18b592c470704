/*
 * Marks each method whose recorded return type is exactly "void" as a destroy method, then returns
 * the same target.
 */
package org.calvinor.mock.framework;

public class VoidDestroyFilter implements Filter {

    public TargetClass execute(TargetClass tc) {
        for (int i = 0; i < tc.howManyMethods(); i++) {
            if (tc.getReturnType(i).equals("void")) {
                tc.mustBeDestoryMethodThis(i);
            }
        }
        return tc;
    }

}
