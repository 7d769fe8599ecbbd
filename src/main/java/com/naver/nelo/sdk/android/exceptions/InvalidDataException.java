/*
 * Checked exception that only wraps an underlying cause.
 */
package com.naver.nelo.sdk.android.exceptions;

public class InvalidDataException  extends Exception {
    public InvalidDataException(Throwable error) {
        super(error);
    }
}
