package org.calvinor.mock.analysis.exception;

import org.calvinor.util.ToLong;

/**
 * Checked exception reported when the mocker meets source syntax it cannot analyze.
 */
public class CannotAnalyzeSyntaxForCalvinorMockerException extends Exception {
    private static final long serialVersionUID = ToLong.calc(CannotAnalyzeSyntaxForCalvinorMockerException.class.getName());

    public CannotAnalyzeSyntaxForCalvinorMockerException(String inMessage){
        super(inMessage);
    }

    /**
     * Builds e.g. line 12 : Sorry! CalvinorMocker cannot analyze this syntax around "x". for the
     * given line and token.
     */
    public CannotAnalyzeSyntaxForCalvinorMockerException(int lineNo , String val) {
        this(
            new StringBuffer()
            .append("line ")
            .append(lineNo)
            .append(" : Sorry! CalvinorMocker cannot analyze this syntax around \"")
            .append(val)
            .append("\".")
            .toString()
        );
    }
}
