package com.naver.nelo.sdk.android.exceptions;

/**
 * The collector answered with an HTTP code other than 200.
 */
public class ResponseErrorException extends Exception {
    private final int httpCode;

    public ResponseErrorException(String message, int httpCode) {
        super(message);
        this.httpCode = httpCode;
    }

    public int getHttpCode() {
        return httpCode;
    }
}
