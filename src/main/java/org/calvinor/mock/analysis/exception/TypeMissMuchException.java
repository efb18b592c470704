package org.calvinor.mock.analysis.exception;

import org.calvinor.util.ToLong;

public class TypeMissMuchException extends Exception {
    private static final long serialVersionUID = ToLong.calc(TypeMissMuchException.class.getName());

    public TypeMissMuchException(String inMessage){
        super(inMessage);
    }

    /**
     * Reports only the line, e.g. "line 5 : [CalvinorMocker's or your bug?] Type miss muching!".
     */
    public TypeMissMuchException(int lineNo) {
        this(
            new StringBuffer()
            .append("line ")
            .append(lineNo)
            .append(" : [CalvinorMocker's or your bug?] Type miss muching!")
            .toString()
        );
    }
}
