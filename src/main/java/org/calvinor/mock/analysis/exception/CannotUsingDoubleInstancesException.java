package org.calvinor.mock.analysis.exception;

import org.calvinor.util.ToLong;

public class CannotUsingDoubleInstancesException extends Exception {
    private static final long serialVersionUID = ToLong.calc(CannotUsingDoubleInstancesException.class.getName());

    public CannotUsingDoubleInstancesException(){
        super();
    }

    public CannotUsingDoubleInstancesException(String inMessage){
        super(inMessage);
    }
    
    /**
     * Gives e.g. line 4 : Cannot use Constructor or TargetClassName without "x" ! with a space
     * before the final bang.
     */
    public CannotUsingDoubleInstancesException(int lineNo , String val) {
        this(
            new StringBuffer()
            .append("line ")
            .append(lineNo)
            .append(" : Cannot use Constructor or TargetClassName without \"")
            .append(val)
            .append("\" !")
            .toString()
        );
    }
}
