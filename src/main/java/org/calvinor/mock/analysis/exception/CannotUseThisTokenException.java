/*
 * Checked exception for a token the analyzer cannot handle, with the message given as is or built
 * from a line number and the token text.
 */
package org.calvinor.mock.analysis.exception;

import org.calvinor.util.ToLong;

public class CannotUseThisTokenException extends Exception {
    /**
     * The serial number comes from ToLong.calc applied to this class's name, not from a literal.
     */
    private static final long serialVersionUID = ToLong.calc(CannotUseThisTokenException.class.getName());

    public CannotUseThisTokenException(String inMessage){
        super(inMessage);
    }

    /**
     * Gives e.g. line 3 : Sorry! Current CalvinorMocker cannot control "x". The subclass reuses
     * this format.
     */
    public CannotUseThisTokenException(int lineNo , String val) {
        this(
            new StringBuffer()
            .append("line ")
            .append(lineNo)
            .append(" : Sorry! Current CalvinorMocker cannot control \"")
            .append(val)
            .append("\".")
            .toString()
        );
    }
}
