package org.calvinor.mock.runner;

import org.calvinor.util.ToLong;

/**
 * Raised when a given path is rejected.
 */
public class InvalidPathException extends Exception {

    /**
     * シリアルIDです
     * @see java.io.Serializable
     */
    private static final long serialVersionUID = ToLong.calc(InvalidPathException.class.getName());

    /**
     * コンストラクター
     * Defined by @see java.lang.Exception
     * @param mes an explanation
     */
    public InvalidPathException(String mes) {
        super(mes);
    }


}
