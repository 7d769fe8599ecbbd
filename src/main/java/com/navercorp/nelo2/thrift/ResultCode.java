package com.navercorp.nelo2.thrift;

/**
 * Answer of the collector's ackedAppend: the event was stored, or refused.
 */
public enum ResultCode {
    OK(0), DENY(1);

    private final int value;

    ResultCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static ResultCode findByValue(int value) {
        for (ResultCode code : values()) {
            if (code.value == value) return code;
        }
        return null;
    }
}
