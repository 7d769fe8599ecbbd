/*
 * Checked exception built from a message, a cause, or both, passed straight to the matching
 * Exception constructor.
 */
package com.naver.nelo.sdk.android.exceptions;

public class UnexpectedSecurityException extends Exception {

    public UnexpectedSecurityException(String message) {
        super(message);
    }

    public UnexpectedSecurityException(Throwable throwable) {
        super(throwable);
    }

    public UnexpectedSecurityException(String message, Throwable throwable) {
        super(message, throwable);
    }
}
