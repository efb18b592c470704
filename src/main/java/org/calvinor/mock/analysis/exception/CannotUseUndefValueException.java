package org.calvinor.mock.analysis.exception;

import org.calvinor.util.ToLong;

public class CannotUseUndefValueException extends Exception {
    private static final long serialVersionUID = ToLong.calc(CannotUseUndefValueException.class.getName());

    public CannotUseUndefValueException(){
        super();
    }
    public CannotUseUndefValueException(String inMessage){
        super(inMessage);
    }
    /**
     * Reports only the line number; the offending value is not part of the message.
     */
    public CannotUseUndefValueException(int lineNo){
        this(
            new StringBuffer()
            .append("line ")
            .append(lineNo)
            .append(" : Cannot use UndefinedValue around Here!")
            .toString()
        );
    }

}
