/*
 * Package-private holder of per-instance settings: project identity, display name, report server,
 * user, session and install ids, timeout, log type and source, custom messages, Android context
 * and send mode. Every field is public and mutable with no checks, and toString prints each field
 * on its own line.
 */
package com.navercorp.nelo2.android;

import android.content.Context;

import java.util.HashMap;

class NeloHandle {

	public String projectName = null;
	public String projectVersion = null;
	public String appDisplayName = null;

	public String reportServer = null;
	public String userId = null;
	
	public int timeout = 10000;
	public String logType = null;
	public String logSource = null;

	public HashMap<String, String> customMessage = null;

	public Context context = null;
	public String sessionId = null;
	public String neloInstallId = null;

	/**
	 * Starts as NeloConstants.DEFAULT_SEND_MODE, which is NeloSendMode.ALL.
	 */
	public NeloSendMode sendMode = NeloConstants.DEFAULT_SEND_MODE;

	public NeloHandle() {
	}

	@Override
	public String toString() {
		return "NeloHandle{" +
				"projectName='" + projectName + '\'' +
				"\n, projectVersion='" + projectVersion + '\'' +
				"\n, appDisplayName='" + appDisplayName + '\'' +
				"\n, reportServer='" + reportServer + '\'' +
				"\n, userId='" + userId + '\'' +
				"\n, sessiodID='" + sessionId + '\'' +
				"\n, neloInstallId='" + neloInstallId + '\'' +
				"\n, timeOut=" + timeout +
				"\n, logType='" + logType + '\'' +
				"\n, logSource='" + logSource + '\'' +
				"\n, customMessage=" + customMessage +
				"\n, neloSendMode=" + sendMode +
				"\n}";
	}
	
}
