package org.calvinor.mock.runner;

import org.calvinor.mock.framework.TargetClass;

/**
 * Writes an undefined value that a target method returns as an anonymous class, so that the code
 * stands inside the method: return new Type(){ ... };
 */
public class InnerClassImplementer extends Implementer {

    public InnerClassImplementer(TargetClass tc) throws Exception {
        super(tc);
    }

    protected void head() {
        code.append("return new ");
        code.append(targetClass.getClassName());
        code.append("(){\n");
        code.append("private java.util.Vector ");
        code.append(historyFieldName);
        code.append("=new java.util.Vector();\n\n");
    }

    protected void footer() {
        code.append("};");
    }
}
