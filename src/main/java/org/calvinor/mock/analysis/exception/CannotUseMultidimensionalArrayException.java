/*
 * Subtype of CannotUseThisTokenException whose line-and-token constructor reuses the parent's
 * message format, so handlers catching the parent also catch it.
 */
package org.calvinor.mock.analysis.exception;

import org.calvinor.util.ToLong;

public class CannotUseMultidimensionalArrayException extends CannotUseThisTokenException {
    private static final long serialVersionUID = ToLong.calc(CannotUseMultidimensionalArrayException.class.getName());

    public CannotUseMultidimensionalArrayException(String inMessage) {
        super(inMessage);
    }

    public CannotUseMultidimensionalArrayException(int lineNo, String val) {
        super(lineNo, val);
    }
    
}
