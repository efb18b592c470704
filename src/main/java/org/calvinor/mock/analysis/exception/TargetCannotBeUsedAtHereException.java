/*
 * Checked exception for the target name used where the analyzer cannot handle it. AssertEquals
 * raises it when a second target call appears in one assertion, with the line and name placed in
 * the message.
 */
package org.calvinor.mock.analysis.exception;

import org.calvinor.util.ToLong;

public class TargetCannotBeUsedAtHereException extends Exception {
    private static final long serialVersionUID = ToLong.calc(TargetCannotBeUsedAtHereException.class.getName());

    public TargetCannotBeUsedAtHereException(String inMessage){
        super(inMessage);
    }

    public TargetCannotBeUsedAtHereException(int lineNo , String targetName) {
        this(
            new StringBuffer()
            .append("line ")
            .append(lineNo)
            .append(" : [CalvinorMocker's or your bug?] Sorry! At here, Current CalvinorMocker cannot control the targetName \"")
            .append(targetName)
            .append("\".")
            .toString()
        );
    }
}
