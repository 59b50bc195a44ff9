/*
 * Stand-in for the unserved JCE library (com.qq.taf.jce), written for this project.
 * Thrown when bytes cannot be decoded: a required field is missing, a field has a type that does
 * not fit what is asked, or the data ends early.
 */
package com.qq.taf.jce;

public class JceDecodeException extends RuntimeException {
    public JceDecodeException(String message) {
        super(message);
    }

    public JceDecodeException(String message, Throwable cause) {
        super(message, cause);
    }
}
