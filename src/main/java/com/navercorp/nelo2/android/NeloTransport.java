/*
 * Builds log events from a shared settings handle and delivers them to a report server.
 * createEvent fills in project, user, device and custom fields. The crash and exception builders
 * add a device dump, a session id and optional logcat captures, and then either return the event
 * or pass it to LogManager. sendNeloEvent delivers events one at a time under a lock: it opens a
 * connector from a lazily built factory, or saves the event to an instance file queue when the
 * network check for the send mode fails, and it retries once on Nelo2Exception. setServerAddress
 * clears the factory under the same lock, so the next send rebuilds it against the new address.
 */
package com.navercorp.nelo2.android;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.navercorp.nelo2.android.errorreport.BrokenInfo;
import com.navercorp.nelo2.android.exception.Nelo2Exception;
import com.navercorp.nelo2.android.util.DebugLog;
import com.navercorp.nelo2.android.util.ExpiringCache;
import com.navercorp.nelo2.android.util.NetworkUtils;
import com.navercorp.nelo2.android.util.StringUtils2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class NeloTransport {
    private static final String logTag = "[NELO2] Transport";

    /**
     * Holds most of the settings. setConfig can replace it, and every getter that reads config
     * then sees the new handle. createEvent throws if this is null.
     */
    private NeloHandle config = new NeloHandle();

    /**
     * A null value means the factory must be rebuilt. initConnectorFactory builds it,
     * setServerAddress clears it, and sendNeloEvent rebuilds it on demand.
     */
    Nelo2ConnectorFactory connectorFactory = null;

    /**
     * Only this value is passed to the factory. setTimeout writes config.timeout, which
     * validateConfig checks, so changing it does not change the timeout the factory was built
     * with.
     */
    private int timeout = 10000;

    private boolean debug = false;

    private boolean enableLogcatMain = false;

    private boolean enableLogcatRadio = false;

    private boolean enableLogcatEvents = false;

    private boolean rooted = false;

    /**
     * setSendMode keeps this in step with config.sendMode. getNeloSendMode, and so the network
     * check in sendNeloEvent, reads this copy.
     */
    private NeloSendMode sendMode = NeloSendMode.ALL;

    private String carrier = "Unknown";

    private String countryCode = "Unknown";

    private String locale = "Unknown";

    /**
     * Defaults to the platform model string and can be overridden through setDeviceModel. It is
     * sent as the DeviceModel field of each event.
     */
    private String deviceModel = android.os.Build.MODEL;

    /**
     * Selects which LogManager file queue and maximum queue size are used when an event cannot be
     * sent. Some builders also set it as the event's default name.
     */
    private String instanceName = "NELO_Default";
    /**
     * Must be reentrant, because sendNeloEvent calls itself for its one retry while still holding
     * the lock. The lock also makes setServerAddress wait for any send in progress.
     */
    private Lock lock = new ReentrantLock();

    private String charsetName = "UTF-8";

    /**
     * nelo2를 활용하기 위해 서버 정보와 기본적인 설정정보를 Transport로 생성
     *
     * @param context    : Android Application Context
     * @param projectName : Nelo2에서 등록한 모니터링 프로젝트 이름
     * @param version    : 프로젝트 버전
     * @param server     : 서버 주소
     * @param port       : 서버 포트
     * @param userId     : 로그인정보
     * @param installId  : nelo_install_id
     * @param sessionId  : 현재 SessionId
     * @param debug      : 디버그 모드  (logcat으로 관련 로그 출력)
     */
    public NeloTransport(Context context,
                         String projectName,
                         String version,
                         String server,
                         NeloTransport2 port,
                         String userId,
                         String installId,
                         String sessionId,
                         boolean debug) {
        // Stored first so the DebugLog calls made during construction follow the caller's debug
        // flag.
        this.debug = debug;
        DebugLog.log(debug, logTag, "[Transport] start create");

        config.projectName = projectName;
        config.projectVersion = version;
        config.reportServer = server;
        config.userId = userId;
        config.sessionId = sessionId;
        config.neloInstallId = installId;
        config.context = context;

        // The field is final, so the constructor must assign it. Only the "host" key is ever
        // stored, which limits network address lookups to one per cache lifetime instead of one
        // per send.
        messageCache = new ExpiringCache<String, String>(10 * 1000L, 500L);

        // Kept so that later factory rebuilds reuse the same value. validateConfig rejects the
        // crash paths when this is null.
        serverInfo = port;
        initConnectorFactory(server, port, debug);
        DebugLog.log(debug, logTag, "[Transport] initConnectorFactory finish");
    }

    /**
     * Prefers the cause's toString, which includes the cause's class name, over the throwable's
     * own message. For example, a wrapper whose cause is an IOException("disk") yields
     * "java.io.IOException: disk". With no cause it returns getMessage(), which may be null.
     */
    private String causeOrMessage(Throwable t) {
        if (t.getCause() != null) {
            return t.getCause().toString();
        }
        return t.getMessage();
    }

    /**
     * Checks run in order and the first failure throws, so an empty server is reported before a
     * missing project name. The timeout check reads config.timeout, not the field given to the
     * factory.
     */
    private void validateConfig() throws Nelo2Exception {
        if (TextUtils.isEmpty(config.reportServer)) {
            throw new Nelo2Exception ("Report Server address is invalid");
        }

        if (serverInfo == null) {
            throw new Nelo2Exception ("Report Server port is invalid");
        }

        if (TextUtils.isEmpty(config.projectName)) {
            throw new Nelo2Exception ("Application id is invalid");
        }

        if (config.timeout < 0) {
            throw new Nelo2Exception ("Timeout is negative");
        }
    }

    /**
     * Guarded by the object monitor rather than the send lock, and does nothing if a factory
     * already exists. A null or empty address falls back to the loopback host so a factory can
     * still be built. That fallback changes only the local parameter, never config.reportServer.
     */
    private void initConnectorFactory(String server, NeloTransport2 port, boolean debug) {
        synchronized (this) {
            if (connectorFactory != null) {
                DebugLog.log(debug, logTag, "[Transport] initConnectorFactory : connectorFactory is not null");
                return;
            }

            if (server == null || server.length() <= 0) {
                server = "127.0.0.1";
            }

            // The charset and the "thrift" argument are fixed here. The timeout is the object's
            // field, which is 10000 unless changed elsewhere.
            connectorFactory = new Nelo2ConnectorFactory(server, port, Charset.forName("UTF-8"), timeout, "thrift");
            connectorFactory.setDebugEnabled(debug);

            DebugLog.log(debug, logTag, "[Transport] initConnectorFactory : created");
        }
    }

    /**
     * Does nothing when no custom message map has been created yet.
     */
    public void removeCustomMessage(String key) {
        HashMap<String, String> customMessage = config.customMessage;
        if (customMessage != null) {
            customMessage.remove(key);
        }
    }

    /**
     * 애플리케이션에서 발생한 Crash Report를 서버로 보낸다.
     */

    public boolean sendCrashDump(LogLevel logLevel, String exceptionName, String errorCode, String message, byte[] ndkDmpData, String sessionId, BrokenInfo dmpData) throws Nelo2Exception, IOException, ClassNotFoundException {

        // Runs before anything else is built, so bad settings surface as Nelo2Exception before any
        // device info or logcat work is done.
        validateConfig();

        DebugLog.log(debug, logTag, "[Transport] sendCrashReport start");

        // dmpData must not be null, or getThrowable throws NullPointerException. A null or empty
        // message becomes "Nelo Crash Log", according to the default passed to nonEmptyOrDefault.
        NeloEvent log = createEvent(StringUtils2.nonEmptyOrDefault(message, "Nelo Crash Log"), logLevel.name(), errorCode, exceptionName
                , System.currentTimeMillis(), dmpData.getThrowable());

        // The device info bytes are decoded as UTF-8. The dump sees the current handle through
        // getDumpConfig.
        log.putSystemMessage("DmpData", new String(DeviceInfo.buildDeviceInfo(getDumpConfig(), dmpData.getThrowable()), "UTF-8"));

        /* LogSource is set to CrashDump */
        log.setLogSource("CrashDump");
        // Written after createEvent has stored config.sessionId under the same key. A non-null
        // argument therefore takes precedence, and an empty one is sent as "-".
        if (sessionId != null) {
            log.putSystemMessage("SessionID", StringUtils2.nonEmptyOrDefault(sessionId, "-"));
        }

        DebugLog.log(debug, logTag, "[Transport] sendCrashReport after set ThriftNeloEvent");

        // Each enabled buffer is captured through getLogcatInfo, which blocks until the logcat
        // dump finishes. Enabling all three buffers makes the calling thread wait for three dumps
        // in turn.
        if (enableLogcatMain) {
            log.putSystemMessage("LogcatMain", getLogcatInfo("main"));
        }
        if (enableLogcatRadio) {
            log.putSystemMessage("LogcatRadio", getLogcatInfo("radio"));
        }
        if (enableLogcatEvents) {
            log.putSystemMessage("LogcatEvents", getLogcatInfo("events"));
        }

        DebugLog.log(debug, logTag, "[Transport] sendCrashReport after set Logcat");

        // 망 상태를 확인하지 않는다.
        LogManager.getInstance().sendEvent(log);

        // The return value is true whenever no exception is thrown, whether or not delivery later
        // succeeds.
        return true;
    }

    /**
     * Follows the same steps as sendCrashDump but takes the Throwable directly. It also sets the
     * event's default name to the instance name, which sendCrashDump does not.
     */
    public boolean sendCrashException(LogLevel logLevel, String exceptionName, String errorCode, String message, byte[] ndkDmpData, String sessionId, Throwable dmpData) throws Nelo2Exception, IOException, ClassNotFoundException {

        validateConfig();

        DebugLog.log(debug, logTag, "[Transport] sendCrashReport start");

        NeloEvent log = createEvent(StringUtils2.nonEmptyOrDefault(message, "Nelo Crash Log"), logLevel.name(), errorCode, exceptionName
                , System.currentTimeMillis(), dmpData);
        log.setDefaultName(getInstanceName());
        log.putSystemMessage("DmpData", new String(DeviceInfo.buildDeviceInfo(getDumpConfig(), dmpData), "UTF-8"));
        log.setLogSource("CrashDump");
        if (sessionId != null) {
            log.putSystemMessage("SessionID", StringUtils2.nonEmptyOrDefault(sessionId, "-"));
        }

        DebugLog.log(debug, logTag, "[Transport] sendCrashReport after set ThriftNeloEvent");

        if (enableLogcatMain) {
            log.putSystemMessage("LogcatMain", getLogcatInfo("main"));
        }
        if (enableLogcatRadio) {
            log.putSystemMessage("LogcatRadio", getLogcatInfo("radio"));
        }
        if (enableLogcatEvents) {
            log.putSystemMessage("LogcatEvents", getLogcatInfo("events"));
        }

        DebugLog.log(debug, logTag, "[Transport] sendCrashReport after set Logcat");
        // The event goes to LogManager rather than to sendNeloEvent, so delivery and any queueing
        // follow LogManager's path.
        LogManager.getInstance().sendEvent(log);

        return true;
    }

    public void sendEvent(NeloEvent event) {

        // Public entry point that allows the single retry on Nelo2Exception.
        sendNeloEvent(event, true);
    }

    /**
     * 전송 대상 네트워크에 연결되어 있지 않으면 파일 큐에 logData 를 저장한다.
     * Nelo2Exception 이 발생하면 한 번 재전송한다.
     */
    public void sendNeloEvent(NeloEvent logData, boolean isRetry) {

        // Declared outside the try block so the finally block can close whatever connector was
        // opened, even when send throws.
        LogConnector connector = null;
    	
    	//locked start
    	lock.lock();
        try {
            // A null event throws, and the catch below retries it once. With isRetry true, a null
            // event therefore logs the error twice: once on the first attempt and once in the
            // retry.
            if (logData == null) {
                Log.e(logTag, "[Transport] sendNeloEvent : logData is null");
                throw new Nelo2Exception("Log Information is null.");
            }

            // The factory is rebuilt lazily from the current config, because setServerAddress
            // clears it when config.reportServer changes.
            if (connectorFactory == null) {
                Log.w(logTag, "[Transport] sendNeloEvent : connectorFactory is null");
                // Rebuilds the factory from the current address and serverInfo. This is the usual
                // path after setServerAddress has cleared it.
                initConnectorFactory(config.reportServer, serverInfo, debug);
            }

            if (connectorFactory == null) {
                Log.e(logTag, "[Transport] sendNeloEvent : connectorFactory create failed");
                throw new Nelo2Exception("connectorFactory is null");
            }

            // Events without a project name or version are rejected before any network work. This
            // also goes through the single retry, which fails the same way.
            if (StringUtils2.isEmpty(logData.getProjectName()) || StringUtils2.isEmpty(logData.getProjectVersion())) {
                Log.e(logTag, "[Transport] sendNeloEvent : required field is missing > projectName : " + logData.getProjectName() + " / projectVersion : " + logData.getProjectVersion());
                throw new Nelo2Exception("Project Information is null");
            }

            DebugLog.log(debug, logTag, "[Transport] check network and nelo send mode : " + getNeloSendMode());

            // On a cache miss the device's network address is looked up and stored. Later sends
            // within the cache lifetime reuse it.
            String host = messageCache.get("host");
            if (host == null) {
                host = NetworkUtils.getCurrentNetworkAddress(config.context);
                messageCache.put("host", host);
            }
            logData.setHost(host);

            // Whether the device counts as connected depends on the send mode, so a mode limited
            // to one network type can take the offline branch even while another network is up.
            if (NetworkUtils.isConnectedForTarget(config.context, getNeloSendMode())) {

                // A new connector is taken from the factory for each send and closed in finally. A
                // null connector skips the send without error.
                connector = connectorFactory.getConnector();

                if (connector != null) {
                    // Passes the retry flag to the connector along with the event.
                    connector.send(logData, isRetry); /* flag for retry */

                    DebugLog.log(debug, logTag, "[Transport] sending log data " + " [server : " + config.reportServer + " / port : " + serverInfo.getTimeout() + "] :  \n" + logData);
                }
            } else {
                // When the event is not sent, it is saved to the instance's file queue, except in
                // ONLY_WIFI_WITHOUT_FILE_SAVE mode, where it is dropped. The queue's maximum size
                // is refreshed from LogManager before each save.
                if (getNeloSendMode() != NeloSendMode.ONLY_WIFI_WITHOUT_FILE_SAVE) {
                    DebugLog.log(debug, logTag, "[Transport] getNeloSendMode() != NeloSendMode.ONLY_WIFI_WITHOUT_FILE_SAVE ");
                    NeloDeviceLogStore logFile = LogManager.getLogInstance(instanceName).getFileQueue();
                    logFile.setMaxFileSize(LogManager.getMaxFileQueueSize(instanceName));
                    logFile.saveNeloEvent(logData);
                }
            }
        } catch (Nelo2Exception ne) {
            // Only Nelo2Exception leads to a retry, and only one, because the recursive call
            // passes false. The nested call acquires the lock again and releases it in its own
            // finally block, and it closes its own connector.
            if (isRetry) {
                DebugLog.log(debug, logTag, "[NELO2] sendNeloEvent Retry (" + System.currentTimeMillis() + ") : Error Occur Retry to Send log.. " + "  \n" + ne.getMessage());
                sendNeloEvent(logData, false);
            } else {
                Log.e(logTag, "[NELO2] sendNeloEvent (" + System.currentTimeMillis() + ") : Retry Error.. " + "  \n" + ne.getMessage());
            }
        } catch (Exception e) {
            // Every other exception is logged and swallowed, so callers of this method never see a
            // failure.
            Log.e(logTag, "[NELO2] (" + System.currentTimeMillis() + ") : error occurred.." + e.toString() + " / message : " + e.getMessage());
        } finally {
            //locked end
            if (connector != null) {
                connector.close();
            }
            // Released last, after the connector is closed, so the next sender never shares an
            // open connector.
            lock.unlock();
        }
    }

    /**
     * Package-private and never reassigned after construction. It is passed to every factory
     * build, and toDebugString reads it.
     */
    NeloTransport2 serverInfo;

    private final ExpiringCache<String, String> messageCache;

    /**
     * Replaces the whole handle but leaves the existing factory in place. A different reportServer
     * set this way is not used until the factory is cleared by setServerAddress.
     */
    public void setConfig(NeloHandle config) {
        this.config = config;
    }

    /**
     * Affects only events created afterwards. The method always returns true.
     */
    public boolean setUserId(String userId) {
        config.userId = userId;

        return true;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getLocale() {
        return locale;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public String getCarrier() {
        return carrier;
    }

    
    
    /**
     * Returns the handle's own map, not a copy, and it is null until addCustomMessage first runs.
     */
    public HashMap<String, String> getCustomMessages() {
        return config.customMessage;
    }

    public void clearCustomMessages() {
        HashMap<String, String> customMessage = config.customMessage;
        if (customMessage != null) {
            customMessage.clear();
        }
    }

    public String getUserId() {
        return config.userId;
    }

    // Get default setting value
    public String getLogType() {
        // An empty or null logType falls back to "nelo2-log". setLogType rejects empty values, so
        // an empty value can only come from the handle itself.
        String logType = "";
        if (TextUtils.isEmpty(config.logType)) {
            logType = "nelo2-log";
        } else {
            logType = config.logType;
        }
        return logType;
    }

    /**
     * Falls back to "nelo2-android" in the same way getLogType falls back to its default.
     */
    public String getLogSource() {
        String logSource = "";
        if (TextUtils.isEmpty(config.logSource)) {
            logSource = "nelo2-android";
        } else {
            logSource = config.logSource;
        }
        return logSource;
    }

    public void setEnableLogcatEvents(boolean enableLogcatEvents) {
        this.enableLogcatEvents = enableLogcatEvents;
    }

    public void setEnableLogcatMain(boolean enableLogcatMain) {
        this.enableLogcatMain = enableLogcatMain;
    }

    public void setEnableLogcatRadio(boolean enableLogcatRadio) {
        this.enableLogcatRadio = enableLogcatRadio;
    }

    /**
     * Rejects null and empty strings. Otherwise it stores the value and returns true.
     */
    public boolean setLogType(String type) throws Nelo2Exception {
        if (type == null || type.length() == 0) {
            throw new Nelo2Exception ("Log Type  is invalid");
        }

        config.logType = type;
        return true;
    }

    public boolean setLogSource(String source) throws Nelo2Exception {
        if (source == null || source.length() == 0) {
            throw new Nelo2Exception ("Log Source  is invalid");
        }

        config.logSource = source;
        return true;
    }


    /**
     * Negative values throw. Zero is accepted. The value is stored only on the handle.
     */
    public boolean setTimeout(int timeout) throws Nelo2Exception {
        if (timeout < 0) {
            Log.e(logTag, "[Transport] setTimeout : Timeout is invalid > " + timeout);
            throw new Nelo2Exception ("Timeout is invalid");
        }

        config.timeout = timeout;
        return true;
    }


    /**
     * Updates both copies so the handle and getNeloSendMode agree.
     */
    public void setSendMode(NeloSendMode mode) {
        config.sendMode = mode;
        sendMode = mode;
    }

    public void setInstanceName(String instanceName) {
        this.instanceName = instanceName;
    }

    public void setRooted(boolean rooted) {
        this.rooted = rooted;
    }

    /**
     * Creates the map lazily. A duplicate key overwrites the earlier value, and a null value is
     * stored as given. Only the key must be non-empty.
     */
    public boolean addCustomMessage(String key, String value) throws Nelo2Exception {
        if (TextUtils.isEmpty(key)) {
            throw new Nelo2Exception ("CustomMessage Key is invalid");
        }

        if (config.customMessage == null) {
            config.customMessage = new HashMap<String, String>();
        }
        config.customMessage.put(key, value);

        return true;
    }

    /**
     * The address is written before the factory is cleared. Clearing under the send lock waits for
     * any send in progress, and the next send rebuilds the factory with the new address.
     */
    public boolean setServerAddress(String serverAddress) throws Nelo2Exception {
        if (serverAddress == null || serverAddress.length() == 0) {
            throw new Nelo2Exception ("Report server address is invalid");
        }

        config.reportServer = serverAddress;
        lock.lock();
        try {
            connectorFactory = null;
        } finally {
            lock.unlock();
        }
        return true;
    }

    public int getTimeout() {
        return config.timeout;
    }

    public String getServerAddress() {
        return config.reportServer;
    }

    public boolean isRooted() {
        return rooted;
    }

    public String getInstanceName() {
        return instanceName;
    }

    public NeloSendMode getNeloSendMode() {
        return sendMode;
    }

    /**
     * Runs a logcat dump on an AsyncTask background thread. getLogcatInfo creates a new instance
     * for each call, because an AsyncTask can execute only once, and blocks on its result.
     */
    public class LogcatReader extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... parameter) {
            try {
                // Requires exactly one argument, the buffer name. Any other count returns null,
                // which getLogcatInfo turns into "-".
                if (parameter != null && parameter.length == 1) {
                    String logType = parameter[0];

                    StringBuffer sb = new StringBuffer();
                    BufferedReader br = null;
                    String line;
                    // -b selects the buffer, -d dumps what is buffered and exits, threadtime adds
                    // time and thread ids, and *:D keeps every tag at Debug priority and above.
                    Process pLogcat = Runtime.getRuntime().exec("logcat -b " + logType + " -d -v threadtime " + "*:D");
                    // logcat -b radio -d -v threadtime *:D

                    try {
                        br = new BufferedReader(new InputStreamReader(pLogcat.getInputStream()));
                        while ((line = br.readLine()) != null) { // end of file
                            sb.append(line);
                            sb.append("\n");
                        }
                        // Each line keeps a trailing newline. Empty output is reported as "-",
                        // never as an empty string.
                        if (sb.length() > 0) {
                            return sb.toString();
                        } else {
                            Log.w(logTag, "[Nelo2GetLogcatInfo] Nelo2GetLogcatInfo : [" + logType + "] read size :  " + sb.length());
                            return "-";
                        }
                    } catch (IOException e) {
                        Log.e(logTag, "[Nelo2GetLogcatInfo] Nelo2GetLogcatInfo : get logcat info failed IOException> " + e.toString() + " / " + e.getMessage());
                    }
                } else {
                    Log.e(logTag, "[Nelo2GetLogcatInfo] Nelo2GetLogcatInfo : parameter length is not 1 ");
                    return null;
                }

            } catch (Exception e) {
                Log.e(logTag, "[Nelo2GetLogcatInfo] Nelo2GetLogcatInfo : get logcat info failed IOException> " + e.toString() + " / " + e.getMessage());
            }
            // Reached after an IOException while reading or any other failure, so failures also
            // produce "-".
            return "-";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }

    // build dump data
    public NeloEvent buildNdkCrashReport(LogLevel logLevel, String exceptionName, String errorCode, String message, String sessionId, byte[] ndkDmpData) throws Nelo2Exception, UnsupportedEncodingException {
        // Builds the NDK crash event without sending it. Because no Throwable is passed,
        // createEvent adds no Exception or Cause fields, and Location comes only from
        // exceptionName.
        validateConfig();

        DebugLog.log(debug, logTag, "[Transport] sendCrashReport start");

        NeloEvent log = createEvent(StringUtils2.nonEmptyOrDefault(message, "Nelo Crash Log"), logLevel.name(), errorCode, exceptionName
                , System.currentTimeMillis(), null);

        log.setDefaultName(getInstanceName());
        // Written after the Platform entry that createEvent stored, using the same key but with an
        // NDK prefix.
        log.putSystemMessage("Platform", "AndroidNDK " + android.os.Build.VERSION.RELEASE);
        // The raw native dump bytes are attached unchanged. No DmpData device info or logcat is
        // added on this path.
        log.setBytes(ndkDmpData);

        /* LogSource is set to CrashDump */
        log.setLogSource("CrashDump");
        if (sessionId != null) {
            log.putSystemMessage("SessionID", StringUtils2.nonEmptyOrDefault(sessionId, "-"));
        }

        DebugLog.log(debug, logTag, "[Transport] sendCrashReport after set ThriftNeloEvent");
        // Returned rather than sent, so the caller decides how to deliver it.
        return log;
    }

    /**
     * Builds the same event as sendCrashDump, including any logcat captures, but returns it
     * instead of passing it to LogManager.
     */
    public NeloEvent buildCrashReport(LogLevel logLevel, String exceptionName, String errorCode, String message, byte[] ndkDmpData, String sessionId, BrokenInfo dmpData) throws Nelo2Exception, IOException, ClassNotFoundException {
        validateConfig();

        DebugLog.log(debug, logTag, "[Transport] sendCrashReport start");

        NeloEvent log = createEvent(StringUtils2.nonEmptyOrDefault(message, "Nelo Crash Log"), logLevel.name(), errorCode, exceptionName
                , System.currentTimeMillis(), dmpData.getThrowable());

        log.putSystemMessage("DmpData", new String(DeviceInfo.buildDeviceInfo(getDumpConfig(), dmpData.getThrowable()), "UTF-8"));

        /* LogSource is set to CrashDump */
        log.setLogSource("CrashDump");
        if (sessionId != null) {
            log.putSystemMessage("SessionID", StringUtils2.nonEmptyOrDefault(sessionId, "-"));
        }

        DebugLog.log(debug, logTag, "[Transport] sendCrashReport after set ThriftNeloEvent");

        if (enableLogcatMain) {
            log.putSystemMessage("LogcatMain", getLogcatInfo("main"));
        }
        if (enableLogcatRadio) {
            log.putSystemMessage("LogcatRadio", getLogcatInfo("radio"));
        }
        if (enableLogcatEvents) {
            log.putSystemMessage("LogcatEvents", getLogcatInfo("events"));
        }

        DebugLog.log(debug, logTag, "[Transport] sendCrashReport after set Logcat");

        return log;
    }

    /**
     * excludeLogcat is a Boolean object that is unboxed only when a logcat flag is on, because &&
     * stops early. A null value throws NullPointerException only if at least one capture is
     * enabled.
     */
    public NeloEvent buildExceptionReport(LogLevel logLevel, String exceptionName, String errorCode, String message, byte[] ndkDmpData, String sessionId, Throwable dmpData, Boolean excludeLogcat) throws Nelo2Exception, IOException, ClassNotFoundException {
        validateConfig();

        DebugLog.log(debug, logTag, "[Transport] sendCrashReport start");

        NeloEvent log = createEvent(StringUtils2.nonEmptyOrDefault(message, "Nelo Crash Log"), logLevel.name(), errorCode, exceptionName
                , System.currentTimeMillis(), dmpData);

        log.setDefaultName(getInstanceName());
        log.putSystemMessage("DmpData", new String(DeviceInfo.buildDeviceInfo(getDumpConfig(), dmpData), "UTF-8"));

        /* LogSource is set to CrashDump */
        log.setLogSource("CrashDump");
        if (sessionId != null) {
            log.putSystemMessage("SessionID", StringUtils2.nonEmptyOrDefault(sessionId, "-"));
        }

        DebugLog.log(debug, logTag, "[Transport] sendCrashReport after set ThriftNeloEvent");

        if (enableLogcatMain && !excludeLogcat) {
            log.putSystemMessage("LogcatMain", getLogcatInfo("main"));
        }
        if (enableLogcatRadio && !excludeLogcat) {
            log.putSystemMessage("LogcatRadio", getLogcatInfo("radio"));
        }
        if (enableLogcatEvents && !excludeLogcat) {
            log.putSystemMessage("LogcatEvents", getLogcatInfo("events"));
        }

        DebugLog.log(debug, logTag, "[Transport] sendCrashReport after set Logcat");

        return log;
    }

    /**
     * Returns the same handle as getConfig, which is used as the settings source for
     * DeviceInfo.buildDeviceInfo.
     */
    public NeloHandle getDumpConfig() {
        return config;
    }

    /**
     * @return NeloHandle 값 반환
     */
    public NeloHandle getConfig() {
        return config;
    }
    //for logcat
    public String getLogcatInfo(final String type) {
        LogcatReader reader = new LogcatReader();
        try {
            // get() blocks the calling thread until doInBackground returns. A null or empty result
            // becomes "-". Interruption and execution failures also end in "-".
            String result = reader.execute(type).get();

            return StringUtils2.nonEmptyOrDefault(result, "-");

        } catch (InterruptedException ie) {
            Log.w(logTag, "[getLogcatInfo] InterruptedException occur : " + ie);
        } catch (ExecutionException ee) {
            Log.w(logTag, "[getLogcatInfo] ExecutionException occur : " + ee);
        }
        return "-";
    }

    /**
     * Requires a handle with a context and throws otherwise. Fields are stored in a fixed order,
     * so later puts under the same key, such as Location from the stack trace, replace earlier
     * ones only where the code writes that key again.
     */
    public NeloEvent createEvent(String message, String logLevel, String errorCode, String exceptionName, long sendTime, Throwable exception) throws Nelo2Exception {
        if (config == null || config.context == null) {
            Log.e(logTag, "[Transport] getThriftNeloEvent : Nelo Handle / Context is null");
            throw new Nelo2Exception ("[Init Error]", " Nelo Handle / Context is null");
        }

        NeloEvent event = new NeloEvent();
        // event basic info
        event.setProjectName(config.projectName);
        event.setProjectVersion(config.projectVersion);

        // logType logSource
        event.setLogType(getLogType());
        event.setLogSource(getLogSource());
        event.setBody(message);
        event.setSendTime(sendTime);

        // The level arrives as a string. The crash builders pass LogLevel.name(), for example
        // "ERROR" for LogLevel.ERROR.
        event.putSystemMessage("logLevel", logLevel);

        event.putSystemMessage("errorCode", errorCode);
        event.putSystemMessage("UserId", getUserId());

        event.putSystemMessage("Location", exceptionName);
        // This is the session id from the handle. The crash builders write SessionID again when a
        // non-null sessionId is passed to them.
        event.putSystemMessage("SessionID", config.sessionId);

        event.putSystemMessage("NeloInstallID", config.neloInstallId);
        event.putSystemMessage("Platform", "Android " + android.os.Build.VERSION.RELEASE);
        event.putSystemMessage("DeviceModel", deviceModel);
        // The SDK version is a fixed string in this method.
        event.putSystemMessage("NeloSDK", "0.12.0");
        // The network type is looked up on each call, unlike the host address, which sendNeloEvent
        // caches.
        event.putSystemMessage("NetworkType", NetworkUtils.getCurrentNetworkType(config.context));
        event.putSystemMessage("Rooted", isRooted() ? "Rooted" : "Not Rooted");

        event.putSystemMessage("Carrier", getCarrier());
        event.putSystemMessage("CountryCode", getCountryCode());
        event.putSystemMessage("Locale", getLocale());

        if (exception != null) {
            event.putSystemMessage("Exception", stackTraceToString(exception));
            event.putSystemMessage("Cause", causeOrMessage(exception));

            // Location falls back to the top stack frame only when no exceptionName was given and
            // the trace is non-empty. For example, a NullPointerException thrown in Foo.bar gives
            // a Location such as "com.x.Foo.bar(Foo.java:42)".
            if (exceptionName == null) { // if exceptionName is null
                if (exception.getStackTrace() != null && exception.getStackTrace().length > 0) {
                    event.putSystemMessage("Location", exception.getStackTrace()[0].toString());
                }
            }
        }

        // Copies the entries present when the event is created. Custom messages added or removed
        // later do not reach this event.
        if (config.customMessage != null) {
            HashMap<String, String> customMessage = config.customMessage;
            for (String key : customMessage.keySet()) {
                event.putCustomMessage(key, config.customMessage.get(key));
            }
        }
        return event;
    }

    /**
     * printStackTrace writes the full trace, including any "Caused by" chains, into an in-memory
     * buffer that is returned as one string.
     */
    public String stackTraceToString(final Throwable e) {
        StringWriter sw = new StringWriter();

        PrintWriter wr;
        wr = new PrintWriter(sw);
        e.printStackTrace(wr);

        return sw.toString();
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * Reads serverInfo directly, so it throws NullPointerException if that field is null.
     */
    protected String toDebugString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Transport").append("{");
        sb.append("handle=").append(config);
        sb.append("\n, port=").append(serverInfo.getTimeout());
        sb.append("\n, timeout=").append(timeout);
        sb.append("\n, debug=").append(debug);
        sb.append("\n, enableLogcatMain=").append(enableLogcatMain);
        sb.append("\n, enableLogcatRadio=").append(enableLogcatRadio);
        sb.append("\n, enableLogcatEvents=").append(enableLogcatEvents);
        sb.append("\n, isRooted=").append(rooted);
        sb.append("\n, neloSendMode=").append(sendMode);
        sb.append("\n, carrier='").append(carrier).append('\'');
        sb.append("\n, countryCode='").append(countryCode).append('\'');
        sb.append("\n, locale='").append(locale).append('\'');
        sb.append("\n, instancename='").append(instanceName).append('\'');
        sb.append("\n, charsetName='").append(charsetName).append('\'');
        sb.append("\n}");
        return sb.toString();
    }


}
