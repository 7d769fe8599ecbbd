package com.naver.nelo.sdk.android.exceptions;

/**
 * The collector could not be reached; the logs stay stored for the next flush.
 */
public class ConnectErrorException extends Exception {

    public ConnectErrorException(Throwable throwable) {
        super(throwable);
    }
}
