package org.calvinor.mock.analysis.exception;

import org.calvinor.util.ToLong;

public class MaybeCannotCompileException extends Exception {
    private static final long serialVersionUID = ToLong.calc(MaybeCannotCompileException.class.getName());

    public MaybeCannotCompileException(String inMessage){
        super(inMessage);
    }

    /**
     * The prefix leaves open whether the input or CalvinorMocker is at fault, e.g. line 9 : [...]
     * cannot control "x".
     */
    public MaybeCannotCompileException(int lineNo , String val) {
        this(
            new StringBuffer()
            .append("line ")
            .append(lineNo)
            .append(" : [CalvinorMocker's or your bug?] CalvinorMocker cannot control \"")
            .append(val)
            .append("\".")
            .toString()
        );
    }
}
