/*
 * Checked exception naming a path that was not found, so "a.txt" yields the message "Not Found
 * a.txt".
 */
package org.calvinor.mock.analysis.exception;

import org.calvinor.util.ToLong;

public class NotFoundTestCaseException extends Exception {
    private static final long serialVersionUID = ToLong.calc(NotFoundTestCaseException.class.getName());

    public NotFoundTestCaseException(String filePath){
        super(
            new StringBuffer()
            .append("Not Found ")
            .append(filePath)
            .toString()
        );
    }
}
