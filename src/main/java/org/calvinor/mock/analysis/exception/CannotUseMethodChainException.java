package org.calvinor.mock.analysis.exception;

import org.calvinor.util.ToLong;

public class CannotUseMethodChainException extends Exception {
    private static final long serialVersionUID = ToLong.calc(CannotUseMethodChainException.class.getName());

    public CannotUseMethodChainException(){
        super();
    }
    public CannotUseMethodChainException(String inMessage){
        super(inMessage);
    }
    /**
     * Gives e.g. "line 7 : Cannot use method chain with target or undefined values!" and reports
     * only the line.
     */
    public CannotUseMethodChainException(int lineNo){
        this(
            new StringBuffer()
            .append("line ")
            .append(lineNo)
            .append(" : Cannot use method chain with target or undefined values!")
            .toString()
        );
    }
}
