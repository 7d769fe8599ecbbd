package com.navercorp.nelo2.android.exception;

/**
 * Checked error of the nelo2 client: bad settings, a missing event or a failed send.
 */
public class Nelo2Exception extends Exception {

    public Nelo2Exception(String message) {
        super(message);
    }

    public Nelo2Exception(String tag, String message) {
        super(tag + " " + message);
    }
}
