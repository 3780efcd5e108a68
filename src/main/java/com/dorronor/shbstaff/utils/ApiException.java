/*
 * Unchecked exception that carries a server error code alongside the message passed to
 * RuntimeException.
 */
package com.dorronor.shbstaff.utils;

public class ApiException extends RuntimeException {
    private int errorCode;
    private String message;

    public ApiException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }
}
