package com.navercorp.nelo2.android;

/**
 * This is a enum values for ErrorDialog.
 */
public enum ErrorDialogMode {
    /**
     * Ways to present an error to the user.
     */
    SLIENT, DIALOG, NONE
}
