/*
 * Stand-in for the unserved JCE library (com.qq.taf.jce), written for this project.
 * Thrown when a value cannot be encoded (a type the format has no form for).
 */
package com.qq.taf.jce;

public class JceEncodeException extends RuntimeException {
    public JceEncodeException(String message) {
        super(message);
    }
}
