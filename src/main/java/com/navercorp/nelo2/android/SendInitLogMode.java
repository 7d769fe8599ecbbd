/*
 * Three init-log modes; NONE is NeloConstants.DEFAULT_SEND_INIT_LOG.
 */
package com.navercorp.nelo2.android;

public enum SendInitLogMode {

	NONE,
    SEND_SESSION_WITHOUT_SAVE,
    SEND_SESSION_WITH_SAVE;

}
