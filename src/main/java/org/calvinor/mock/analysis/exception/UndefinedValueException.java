/*
 * Checked exception asking for a value to be defined; the two-argument form appends the Class by
 * its toString, so "v" and String.class give "... as "final class java.lang.String".Please Define
 * it.".
 */
package org.calvinor.mock.analysis.exception;

import org.calvinor.util.ToLong;

public class UndefinedValueException extends Exception {
    private static final long serialVersionUID = ToLong.calc(UndefinedValueException.class.getName());

    public UndefinedValueException(String message){
        super(message);
    }

    public UndefinedValueException(String varName , Class def){
        this(
            new StringBuffer()
            .append("You have an undefined value \"")
            .append(varName)
            .append("\" as \"final ")
            .append(def)
            .append("\".")
            .append("Please Define it.")
            .toString()
        );
    }
}
