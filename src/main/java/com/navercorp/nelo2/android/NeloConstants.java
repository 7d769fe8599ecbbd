/*
 * Shared keys, collector host names, ports, default modes and limits for the logging SDK. The
 * class holds only constants and has no methods or state. NeloEvent and NeloHandle in this package
 * read several of these as fallbacks and initial values. BrokenInfo's fields correspond to the
 * dialog and default-mode entries.
 */
package com.navercorp.nelo2.android;

public class NeloConstants {

	public static final String BODY_KEY = "body";

	/**
	 * These three keys spell the same names as BrokenInfo's resDialogIcon, resDialogTitle and
	 * resDialogText fields.
	 */
	public static final String RES_DIALOG_ICON_KEY = "resDialogIcon";
	public static final String RES_DIALOG_TITLE_KEY = "resDialogTitle";
	public static final String RES_DIALOG_TEXT_KEY = "resDialogText";

	public static final String BROKEN_INFO_KEY = "BROKEN_INFO";

	/**
	 * Four collector host names; nothing in this class chooses among them.
	 */
	public static final String HOST_PRIMARY = "collector-one.example";
	public static final String HOST_SECONDARY = "collector-two.example";
    public static final String HOST_TERTIARY = "collector-three.example";
	public static final String HOST_QUATERNARY = "collector-four.example";

	public static final int THRIFT_PORT = 10006;
    /**
     * 443 is the standard HTTPS port.
     */
    public static final int HTTPS_PORT = 443;

    public static final String CHARSET_NAME = "UTF-8";
	
	public static final String CRASH_DUMP_TYPE = "CrashDump";
	
	public static final String THRIFT_PROTOCOL = "thrift";
	
	/**
	 * NeloEvent.putCustomMessage stores this placeholder in place of an empty or null value, so
	 * the key is still kept in the field map.
	 */
	public static final String EMPTY_VALUE = "-";
	public static final String UNKNOWN_VALUE = "Unknown";
	/**
	 * NeloEvent.getLogSource and getLogType pass this as the default to
	 * StringUtils2.nonEmptyOrDefault.
	 */
	public static final String DEFAULT_APP_NAME = "nelo2-android";																			
	public static final String LOG_PROJECT_NAME = "nelo2-log";																			
	public static final String TEST_PROJECT = "nelo2-android-test";
	public static final String DEFAULT_VERSION = "1.0.0";
	public static final String LOOPBACK_HOST = "127.0.0.1";

	public static final String API_VERSION = "1_0";

	public static final String ANDROID_PREFIX = "Android ";

	public static final String NDK_PREFIX = "AndroidNDK ";
	public static final String NDK_DUMP_TYPE = "Android NDK Dump";

	public static final String KEY_LOG_LEVEL = "logLevel";
	public static final String KEY_PROJECT_VERSION = "projectVersion";
	public static final String KEY_PROJECT_NAME = "projectName";
	public static final String KEY_LOG_TYPE = "logType";
	public static final String KEY_SEND_TIME = "sendTime";
	public static final String KEY_LOG_SOURCE = "logSource";

	public static final String TYPE_NATIVE = "Native";

	public static final String KEY_ERROR_CODE = "errorCode";
	
	public static final String ROOTED_VALUE = "Rooted";
	public static final String NOT_ROOTED_VALUE = "Not Rooted";

	/***************************************************
	 * Log Fields
	 ***************************************************/
	
	public static final String KEY_USER_ID = "UserId";
	public static final String KEY_PLATFORM = "Platform";
	public static final String KEY_CARRIER = "Carrier";
	public static final String KEY_DEVICE_MODEL = "DeviceModel";
	public static final String KEY_NETWORK_TYPE = "NetworkType";
	public static final String KEY_COUNTRY_CODE = "CountryCode";
	public static final String KEY_LOCALE = "Locale";
	public static final String KEY_ROOTED = "Rooted";
	
	public static final String KEY_DMP_DATA = "DmpData";
	public static final String KEY_LOCATION = "Location";
	public static final String KEY_CAUSE = "Cause";
	public static final String KEY_EXCEPTION = "Exception";
	public static final String KEY_SESSION_ID = "SessionID";
	public static final String KEY_INSTALL_ID = "NeloInstallID";
	public static final String KEY_NELO_SDK = "NeloSDK";
    public static final String KEY_HOST = "host";

    public static final String LOGCAT_MAIN_KEY = "LogcatMain";
    public static final String LOGCAT_RADIO_KEY = "LogcatRadio";
    public static final String LOGCAT_EVENTS_KEY = "LogcatEvents";

    /**
     * Twenty-six field keys. KEY_INSTALL_ID, BROKEN_INFO_KEY and the three dialog keys are not
     * among them, so code that walks this array will not see those names.
     */
    public static final String[] ALL_KEYS = new String[]{
		BODY_KEY,
		KEY_CARRIER,
		KEY_CAUSE,
		KEY_COUNTRY_CODE,
		KEY_DEVICE_MODEL,
		KEY_DMP_DATA,
		KEY_ERROR_CODE,
		KEY_EXCEPTION,
		KEY_HOST,
		KEY_LOCALE,
		KEY_LOCATION,
		KEY_LOG_SOURCE,
		KEY_LOG_TYPE,
		LOGCAT_EVENTS_KEY,
		LOGCAT_MAIN_KEY,
		LOGCAT_RADIO_KEY,
		KEY_LOG_LEVEL,
		KEY_NELO_SDK,
		KEY_NETWORK_TYPE,
		KEY_PLATFORM,
		KEY_PROJECT_NAME,
		KEY_PROJECT_VERSION,
		KEY_ROOTED,
		KEY_SEND_TIME,
		KEY_SESSION_ID,
		KEY_USER_ID
	};

	/**
	 * Default modes and levels that other classes start from when nothing else is configured.
	 */
	public static final SendInitLogMode DEFAULT_SEND_INIT_LOG = SendInitLogMode.NONE;
    public static final LogLevel DEFAULT_LOG_LEVEL = LogLevel.DEBUG;
	
	/**
	 * 1048576 is 1024 × 1024.
	 */
	public static final int MAX_FILE_SIZE = 1048576;
	
	public static final int ZERO = 0;
	
	/**
	 * Initial value of NeloEvent.defaultName.
	 */
	public static final String DEFAULT_DB_NAME = "NELO_Default";
	
	/**
	 * 17 is the Android API level number of Jelly Bean MR1.
	 */
	public static final int API_JELLY_BEAN_MR1 = 17;

    /**
     * Platform alert drawable resource id taken from android.R, a compile-time constant.
     */
    public static final int ALERT_ICON = android.R.drawable.ic_dialog_alert;
	
	public static final String CRASH_LOG_NAME = "Nelo Crash Log";
	public static final String LOG_NAME = "Nelo Log";
	
    /**
     * Boxed Boolean constants for places that take a nullable Boolean, such as
     * BrokenInfo.neloEnable and neloDebug.
     */
    public static final Boolean TRUE_VALUE = Boolean.TRUE;
    public static final Boolean FALSE_VALUE = Boolean.FALSE;

	public static final Boolean DEFAULT_FALSE = FALSE_VALUE;
	public static final ErrorDialogMode DEFAULT_CRASH_REPORT_MODE = ErrorDialogMode.SLIENT;
	/**
	 * NeloHandle.sendMode starts from this value, NeloSendMode.ALL.
	 */
	public static final NeloSendMode DEFAULT_SEND_MODE = NeloSendMode.ALL;

	/**
	 * 14 is the Android API level of Ice Cream Sandwich, the same level
	 * Build.VERSION_CODES.ICE_CREAM_SANDWICH names in ActivityLifecycleRegistrar.
	 */
	public static final int TARGET_API_ICS = 14;

}
