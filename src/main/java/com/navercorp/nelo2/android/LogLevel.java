package com.navercorp.nelo2.android;

/**
 * Log levels of the nelo2 client, in ascending severity; a log passes the filter when its
 * severity is at least the filter's.
 */
public enum LogLevel {
    DEBUG(1), INFO(2), WARN(3), ERROR(4), FATAL(5);

    private final int severity;

    LogLevel(int severity) {
        this.severity = severity;
    }

    public int getSeverity() {
        return severity;
    }
}
