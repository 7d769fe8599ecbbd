/*
 * Defines a Volley error type that carries its own message, detail and numeric code, along with
 * shared tables of error code constants. The HTTP_ constants hold standard HTTP status numbers.
 * The other codes come in int form and, for some, a String form, so callers can test either a
 * numeric or a textual code. A new instance has a null message, a null detail and a code of 0
 * until the setters fill them.
 */
package com.garnotra.ec.common;

import com.android.volley.VolleyError;

public class CommonErrorCode extends VolleyError {

    public final static int ERROR_CODE_1200 = 1200;
    public final static int ERROR_CODE_1201 = 1201;
    public static final String ERROR_MESSAGE_DEVICE_NETWORK = "Device network error";
    /**
     * String codes must be compared by content. ERROR_CODE_STR_1001 to 1003 hold the same digits
     * as the int constants ERROR_CODE_1001 to 1003.
     */
    public static final String ERROR_CODE_E000 = "E000";
    public static final String ERROR_CODE_0000 = "0000";
    public static final String ERROR_CODE_STR_1001 = "1001";
    public static final String ERROR_CODE_STR_1002 = "1002";
    public static final String ERROR_CODE_STR_1003 = "1003";

    public static final int HTTP_OK = 200;
    public static final int HTTP_UNAUTHORIZED = 401;
    public static final int HTTP_FORBIDDEN = 403;
    public static final int HTTP_NOT_FOUND = 404;
    public static final int HTTP_REQUEST_TIMEOUT = 408;
    public static final int HTTP_INTERNAL_ERROR = 500;
    public static final int HTTP_SERVICE_UNAVAILABLE = 503;

    public final static int ERROR_CODE_600 = 600;

    public static final int ERROR_CODE_1000 = 1000;
    public static final int ERROR_CODE_1001 = 1001;
    public static final int ERROR_CODE_1002 = 1002;
    public static final int ERROR_CODE_1003 = 1003;

    public static final int ERROR_CODE_1004 = 1004;
    public static final int ERROR_CODE_1005 = 1005;
    public static final int ERROR_CODE_1006 = 1006;
    public static final int ERROR_CODE_1007 = 1007;
    public static final int ERROR_CODE_1008 = 1008;
    public static final int ERROR_CODE_1009 = 1009;
    public static final int ERROR_CODE_1010 = 1010;
    public static final int ERROR_CODE_1011 = 1011;
    public static final int ERROR_CODE_1100 = 1100;
    public static final int ERROR_CODE_1101 = 1101;
    public static final int ERROR_CODE_1102 = 1102;
    public static final int ERROR_CODE_1103 = 1103;
    public static final int ERROR_CODE_1104 = 1104;
    public static final int ERROR_CODE_1105 = 1105;
    public static final int ERROR_CODE_1800 = 1800;
    public static final int ERROR_CODE_1801 = 1801;
    public static final int ERROR_CODE_1802 = 1802;
    public static final int ERROR_CODE_1803 = 1803;
    public static final int ERROR_CODE_1804 = 1804;
    public static final int ERROR_CODE_1805 = 1805;
    public static final int ERROR_CODE_1806 = 1806;
    public static final int ERROR_CODE_1807 = 1807;
    public static final String ERROR_CODE_9999 = "9999";
    /**
     * Holds the same value as ERROR_CODE_10000_C. Code that tests for 10000 therefore matches
     * both, and a switch cannot list both as case labels.
     */
    public static final int ERROR_CODE_10000_R = 10000;
    public static final int ERROR_CODE_2000 = 2000;

    public final static int ERROR_CODE_10000_C = 10000;
    public final static int ERROR_CODE_999 = 999;
    public final static int ERROR_CODE_900 = 900;

    /**
     * These fields are separate from the message kept by Throwable: getErrorMessage returns only
     * what setErrorMessage stored, not getMessage().
     */
    private String errorMessage;
    private String errorDetail;
    private int errorCode;

    public CommonErrorCode() {
    }

    public String getErrorMessage() {
        return this.errorMessage;
    }

    public void setErrorMessage(String errMsg) {
        this.errorMessage = errMsg;
    }

    public String getErrorDetail() {
        return this.errorDetail;
    }

    public void setErrorDetail(String errDetail) {
        this.errorDetail = errDetail;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public void setErrorCode(int errCode) {
        this.errorCode = errCode;
    }
}
