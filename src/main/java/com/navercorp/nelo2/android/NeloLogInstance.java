package com.navercorp.nelo2.android;

import android.app.Application;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.navercorp.nelo2.android.errorreport.BrokenInfo;
import com.navercorp.nelo2.android.exception.Nelo2Exception;
import com.navercorp.nelo2.android.util.DebugLog;
import com.navercorp.nelo2.android.util.DeviceUtils;
import com.navercorp.nelo2.android.util.EncryptedFileStore;
import com.navercorp.nelo2.android.util.IoUtils;
import com.navercorp.nelo2.android.util.NetworkUtils;
import com.navercorp.nelo2.android.util.StringUtils2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.regex.Pattern;

public class NeloLogInstance {

    public final String apiVersion = "v2";
    public final String keyPatternText = "[a-zA-Z]+[a-zA-Z0-9_-]*";
    public final Pattern customKeyPattern = Pattern.compile(keyPatternText);
    private final String logTag = "[NELO2] NeloLog";

    private String projectName = null;
    private String projectVersion = null;
    private String sessionId = null;
    private Application application = null;
    private Context context = null;
    private String instanceName = "NELO_Default";

    private NeloTransport coreLogger = null;

    private NeloDeviceLogStore fileQueue = null;
    private boolean sendSessionLog = false;
    private boolean initialized = false;

    /**
     * Null means unset. Each resolve* getter then falls back to a NeloConstants default.
     */
    private Boolean nelo2Enabled = null;
    private Boolean debug = null;
    private Boolean logcatMainEnabled = null;
    private Boolean logcatRadioEnabled = null;
    private Boolean logcatEventsEnabled = null;

    private SendInitLogMode sendInitLog = null;
    private LogLevel logLevelFilter = null;
    private NeloSendMode neloSendMode = null;
    private ErrorDialogMode crashReportMode = null;

    /**
     * Default file queue limit of 1048576 bytes (1 MiB). Setters clamp it to fileQueueSizeLimit,
     * which is 5242880 bytes (5 MiB).
     */
    private int fileQueueMaxSize = 1048576;
    private final int fileQueueSizeLimit = 5242880;
    private Boolean crashSendFlag = null;

    /**
     * NELO2 전반에 걸쳐서 사용되는 로그 레벨에 대한 필터( 이 로그레벨 이하의 메시지는 전송 되지 않음)를 설정할 수 있다.
     * ( ERROR, DEBUG, INFO, FATAL, WARN )
     *
     * @param level 적용할 필터 레벨
     */
    public void setLogLevel(LogLevel level) {
        setLogLevelFilter(level);
    }

    /**
     * 현재 설정된 코어로거의 로그소스를 반환한다.
     *
     * @return 로그소스 (조회 실패 시 nelo2-android)
     */
    protected String getLogSource() {
        return fetchLogSource();
    }

    /**
     * NELO2 인스턴스를 별도로 생성한 경우, 다른 인스턴스와 구분되게 이름을 부여한다
     *
     * @param instanceName
     */
    public void setInstanceName(String instanceName) {
        this.instanceName = instanceName;
    }

    /**
     * 현재 설정된 logLevel
     *
     * @return current Log level
     */
    public LogLevel getLogLevel() {
        return resolveLogLevelFilter();
    }


    /**
     * Crash Log를 전송한다
     *
     * @param config
     * @param sessionID
     * @param contentsInByte
     * @return 결과
     */
    protected Boolean sendCrash(ReportConfig config, String sessionID, byte[] contentsInByte) {
        return sendCrashLog(LogLevel.FATAL, config, sessionID, contentsInByte);
    }

    /**
     * sendLog호출 없이 내부 로컬 큐를 플러쉬할 수 있다.
     */
    protected void flush() {
        flushQueue();
    }

    /**
     * 전송 로그 소스를 설정한다
     *
     * @param source
     */
    protected void setLogSource(String source) {
        applyLogSource(source);
    }

    /**
     * 전송 로그 타입을 설정한다.
     *
     * @param type
     */
    protected void setLogType(String type) {
        applyLogType(type);
    }

    /**
     * 현재 설정된 로그 타입을 반환한다.
     *
     * @return 로그 타입 (조회 실패 시 nelo2-log)
     */
    protected String getLogType() {
        return fetchLogType();
    }

    /**
     * NELO2 인스턴스를 초기화 한다.
     *
     * @param app               어플리케이션 객체(메니패스트에 적용된)
     * @param logSource         로그소스
     * @param transport         전송NELO 서버
     * @param projectName       프로젝트 명
     * @param projectVersion    프로젝트 버전
     * @return 초기화 성공 여부
     */
    protected boolean init(String instanceName, Application app, String logSource, NeloTransport2 transport, String projectName, String projectVersion) {
        String extra = "";
        return initInternal(instanceName, app, logSource, transport, projectName, projectVersion, extra);
    }


    /**
     * NELO2 인스턴스를 초기화 한다(Extra 필드 추가)
     *
     * @param app               어플리케이션 객체(메니패스트에 적용된)
     * @param logSource         로그소스
     * @param transport         전송NELO 서버
     * @param projectName       프로젝트 명
     * @param projectVersion    프로젝트 버전
     * @param extraData         Extra 필드
     * @return 초기화 성공 여부
     */
    protected boolean initWithExtra(String instanceName, Application app, String logSource, NeloTransport2 transport, String projectName, String projectVersion, String extraData) {
        return initInternal(instanceName, app, logSource, transport, projectName, projectVersion, extraData);
    }

    /**
     * 초기화가 되었는지 여부를 반환한다.
     *
     * @return 초기화 완료여부
     */
    public boolean isInitialized() {
        return initialized;
    }

    /**
     * NELO2 로그를 전송한다
     *
     * @param document   로그 document 명( NeloDocument참조)
     * @param logMessage 로그 메시지
     */
    protected void logWarn(String document, String logMessage) {
        logWithLevel(LogLevel.WARN, document, logMessage, null);
    }

    /**
     * NELO2 로그를 전송한다
     *
     * @param document   로그 document 명( NeloDocument참조)
     * @param logMessage 로그 메시지
     * @param logData    로그 데이터
     */
    protected void logWarn(String document, String logMessage, String logData) {
        logWithLevel(LogLevel.WARN, document, logMessage, logData);
    }

    /**
     * NELO2 로그를 전송한다
     *
     * @param throwable  로그화 할 예외 객체
     * @param document   로그 document 명( NeloDocument참조)
     * @param logMessage 로그 메시지
     */
    protected void logWarn(Throwable throwable, String document, String logMessage) {
        logWithLevelAndThrowable(LogLevel.WARN, document, logMessage, null, throwable);
    }

    /**
     * NELO2 로그를 전송한다
     *
     * @param throwable  로그화 할 예외 객체
     * @param document   로그 document 명( NeloDocument참조)
     * @param logMessage 로그 메시지
     * @param logData    로그 데이터
     */
    protected void logWarn(Throwable throwable, String document, String logMessage, String logData) {
        logWithLevelAndThrowable(LogLevel.WARN, document, logMessage, logData, throwable);
    }

    /**
     * NELO2 로그를 전송한다
     *
     * @param document   로그 document 명( NeloDocument참조)
     * @param logMessage 로그 메시지
     */
    protected void logInfo(String document, String logMessage) {
        logWithLevel(LogLevel.INFO, document, logMessage, null);
    }

    /**
     * NELO2 로그를 전송한다
     *
     * @param document   로그 document 명( NeloDocument참조)
     * @param logMessage 로그 메시지
     * @param logData    로그 데이터
     */
    protected void logInfo(String document, String logMessage, String logData) {
        logWithLevel(LogLevel.INFO, document, logMessage, logData);
    }

    /**
     * NELO2 로그를 전송한다
     *
     * @param throwable  로그화 할 예외 객체
     * @param document   로그 document 명( NeloDocument참조)
     * @param logMessage 로그 메시지
     */
    protected void logInfo(Throwable throwable, String document, String logMessage) {
        logWithLevelAndThrowable(LogLevel.INFO, document, logMessage, null, throwable);
    }

    /**
     * NELO2 로그를 전송한다
     *
     * @param throwable  로그화 할 예외 객체
     * @param document   로그 document 명( NeloDocument참조)
     * @param logMessage 로그 메시지
     * @param logData    로그 데이터
     */
    protected void logInfo(Throwable throwable, String document, String logMessage, String logData) {
        logWithLevelAndThrowable(LogLevel.INFO, document, logMessage, logData, throwable);
    }

    /**
     * NELO2 로그를 전송한다
     *
     * @param document   로그 document 명( NeloDocument참조)
     * @param logMessage 로그 메시지
     */
    protected void logDebug(String document, String logMessage) {
        logWithLevel(LogLevel.DEBUG, document, logMessage, null);
    }

    /**
     * NELO2 로그를 전송한다
     *
     * @param document   로그 document 명( NeloDocument참조)
     * @param logMessage 로그 메시지
     * @param logData    로그 데이터
     */
    protected void logDebug(String document, String logMessage, String logData) {
        logWithLevel(LogLevel.DEBUG, document, logMessage, logData);
    }

    /**
     * NELO2 로그를 전송한다
     *
     * @param throwable  로그화 할 예외 객체
     * @param document   로그 document 명( NeloDocument참조)
     * @param logMessage 로그 메시지
     */
    protected void logDebug(Throwable throwable, String document, String logMessage) {
        logWithLevelAndThrowable(LogLevel.DEBUG, document, logMessage, null, throwable);
    }

    /**
     * NELO2 로그를 전송한다
     *
     * @param throwable  로그화 할 예외 객체
     * @param document   로그 document 명( NeloDocument참조)
     * @param logMessage 로그 메시지
     * @param logData    로그 데이터
     */
    protected void logDebug(Throwable throwable, String document, String logMessage, String logData) {
        logWithLevelAndThrowable(LogLevel.DEBUG, document, logMessage, logData, throwable);
    }

    /**
     * NELO2 로그를 전송한다
     *
     * @param document   로그 document 명( NeloDocument참조)
     * @param logMessage 로그 메시지
     */
    protected void logError(String document, String logMessage) {
        logWithLevel(LogLevel.ERROR, document, logMessage, null);
    }

    /**
     * NELO2 로그를 전송한다
     *
     * @param document   로그 document 명( NeloDocument참조)
     * @param logMessage 로그 메시지
     * @param logData    로그 데이터
     */
    protected void logError(String document, String logMessage, String logData) {
        logWithLevel(LogLevel.ERROR, document, logMessage, logData);
    }

    /**
     * NELO2 로그를 전송한다
     *
     * @param throwable  로그화 할 예외 객체
     * @param document   로그 document 명( NeloDocument참조)
     * @param logMessage 로그 메시지
     */
    protected void logError(Throwable throwable, String document, String logMessage) {
        logWithLevelAndThrowable(LogLevel.ERROR, document, logMessage, null, throwable);
    }

    /**
     * NELO2 로그를 전송한다
     *
     * @param throwable  로그화 할 예외 객체
     * @param document   로그 document 명( NeloDocument참조)
     * @param logMessage 로그 메시지
     * @param logData    로그 데이터
     */
    protected void logError(Throwable throwable, String document, String logMessage, String logData) {
        logWithLevelAndThrowable(LogLevel.ERROR, document, logMessage, logData, throwable);
    }

    /**
     * NELO2 로그를 전송한다
     *
     * @param document   로그 document 명( NeloDocument참조)
     * @param logMessage 로그 메시지
     */
    protected void logFatal(String document, String logMessage) {
        logWithLevel(LogLevel.FATAL, document, logMessage, null);
    }

    /**
     * NELO2 로그를 전송한다
     *
     * @param document   로그 document 명( NeloDocument참조)
     * @param logMessage 로그 메시지
     * @param logData    로그 데이터
     */
    protected void logFatal(String document, String logMessage, String logData) {
        logWithLevel(LogLevel.FATAL, document, logMessage, logData);
    }

    /**
     * NELO2 로그를 전송한다
     *
     * @param throwable  로그화 할 예외 객체
     * @param document   로그 document 명( NeloDocument참조)
     * @param logMessage 로그 메시지
     */
    protected void logFatal(Throwable throwable, String document, String logMessage) {
        logFatalWithFlag(throwable, document, logMessage, null, false);
    }

    /**
     * NELO2 로그를 전송한다
     *
     * @param throwable  로그화 할 예외 객체
     * @param document   로그 document 명( NeloDocument참조)
     * @param logMessage 로그 메시지
     * @param logData    로그 데이터
     */
    protected void logFatal(Throwable throwable, String document, String logMessage, String logData) {
        logFatalWithFlag(throwable, document, logMessage, logData, false);
    }

    /**
     * NELO2 로그를 전송한다
     *
     * @param throwable  로그화 할 예외 객체
     * @param document   로그 document 명( NeloDocument참조)
     * @param logMessage 로그 메시지
     */
    protected void logFatal2(Throwable throwable, String document, String logMessage) {
        logWithLevelAndThrowable(LogLevel.FATAL, document, logMessage, null, throwable);
    }

    /**
     * NELO2 로그를 전송한다
     *
     * @param throwable  로그화 할 예외 객체
     * @param document   로그 document 명( NeloDocument참조)
     * @param logMessage 로그 메시지
     * @param logData    로그 데이터
     */
    protected void logFatal2(Throwable throwable, String document, String logMessage, String logData) {
        logWithLevelAndThrowable(LogLevel.FATAL, document, logMessage, logData, throwable);
    }


    /**
     * 시스템 에러로그를 전송한다
     *
     * @param status redirectError로그 객체
     * @param document   로그 document 명( NeloDocument참조)
     * @param logMessage 로그 메시지
     */
    protected void logFatalBrokenInfo(BrokenInfo status, String document, String logMessage, String logTitle, String logData) {
        sendBrokenInfo(LogLevel.FATAL, document, logMessage, logTitle, logData, status);
    }

    /**
     * logcat 내용(main, radio, events)을 Custom Message로 첨부하여 로그를 전송한다.
     *
     * @param document   로그 document 명( NeloDocument참조)
     * @param logMessage 로그 메시지
     * @param logData    로그 데이터
     */
    protected void sendLogcat(String document, String logMessage, String logData) {
        sendLogcatInternal(document, logMessage, logData);
    }

    /**
     * logcat 내용(main, radio, events)을 Custom Message로 첨부하여 로그를 전송한다.
     *
     * @param document   로그 document 명( NeloDocument참조)
     * @param logMessage 로그 메시지
     */
    protected void sendLogcat(String document, String logMessage) {
        sendLogcat(document, logMessage, null);
    }

    /**
     * Custom Message를 전송한다.
     *
     * @param key
     * @param value
     */
    protected void putCustomMessage(String key, String value) {
        putCustomMessageInternal(key, value);
    }

    private void logWithLevel(LogLevel fatal, String document, String logMessage, String s) {
        sendLog(fatal, document, logMessage, s, null);
    }

    private void logWithLevelAndThrowable(LogLevel fatal, String document, String logMessage, String s, Throwable throwable) {
        sendLog(fatal, document, logMessage, s, throwable);
    }


    /**
     * 초기 설정한 세션 ID를 조회한다
     *
     * @return
     */
    protected String getSessionId() {
        // Created lazily and upper-cased, so a session id exists even before init.
        if (sessionId == null) {
            sessionId = StringUtils2.toStringOrDefault(UUID.randomUUID(), "-").toUpperCase();
        }
        return sessionId;
    }

    /**
     * 프로젝트 명
     *
     * @return
     */
    protected String getProjectName() {
        return projectName;
    }

    /**
     * 프로젝트 버전
     *
     * @return
     */
    protected String getProjectVersion() {
        return projectVersion;
    }

    public String getInstanceName() {
        return instanceName;
    }

    public NeloDeviceLogStore getFileQueue() {
        return fileQueue;
    }

    /**
     * Android log enable/disable
     *
     * @return
     */
    protected Boolean isLogcatMainEnabled() {
        return resolveLogcatMainEnabled();
    }

    /**
     * Android radio log enable/disable
     *
     * @return
     */
    protected Boolean isLogcatRadioEnabled() {
        return resolveLogcatRadioEnabled();
    }

    /**
     * Android events log enable/disable
     *
     * @return
     */
    protected Boolean isLogcatEventsEnabled() {
        return resolveLogcatEventsEnabled();
    }

    /**
     * Nelo2에서 사용하는 현재 코어로거를 반환한다.
     *
     * @return
     */
    protected NeloTransport getLogInstance() {
        return coreLogger;
    }

    /**
     * 코어 로거에 설정된 Custom Message를 모두 삭제한다
     */
    protected void clearCustomMessage() {
        clearCustomMessageInternal();
    }

    /**
     * Nelo2 인스턴스를 초기화 한다.
     *
     * @param app            어플리케이션 객체(메니패스트에 적용된)
     * @param logSource      로그소스
     * @param transport      전송NELO 서버
     * @param projectName    프로젝트 명
     * @param projectVersion 프로젝트 버전
     * @param extra          Extra 필드
     * @return 초기화 성공 여부
     */
    private boolean initInternal(String instanceName, Application app, String logSource, NeloTransport2 transport, String projectName, String projectVersion, String extra) {
        // Only Nelo2Exception is caught here. Any other exception, such as a null app, propagates
        // to the caller. When initialization fails, initialized stays false and every later send
        // or config call logs an error instead of acting.
        try {
            StringUtils2.validateVersion(projectVersion);
            application = app;
            this.context = app.getApplicationContext();
            this.setInstanceName(instanceName);
            this.setProjectName(projectName);
            this.setProjectVersion(projectVersion);

            // The install-id file's presence decides between a first install and a later launch.
            // The per-project version file decides whether to report an app update.
            String installFile = getFilesDir() + File.separator + "nelo2_install.id_v2";
            File f = new File(installFile);

            String appVersionFile = getFilesDir() + File.separator + "nelo2_app_version_" + projectName + ".id_v2";
            File appVersionId = new File(appVersionFile);

            String neloId = "";
            String neloEvent = "SessionCreated";
            String neloLog = "SessionCreated";

            if (f.exists()) {
                neloId = readFileOrDefault(f, "");

                // When the install file exists but no version was recorded, "NoSavedVersion" never
                // equals a real version. That launch is therefore reported as an update from
                // "NoSavedVersion".
                String savedVersion = readFileOrDefault(appVersionId, "NoSavedVersion");

                // The event becomes AppUpdated only after the new version was written. This keeps
                // a failed write from repeating the update report on every launch.
                if (!projectVersion.equalsIgnoreCase(savedVersion)) {
                    try {
                        writeFileContent(projectVersion, appVersionId);
                        neloLog += " > App Updated : " + savedVersion + " -> " + projectVersion;
                        neloEvent = "AppUpdated";
                    } catch (Exception e) {
                        // 버전 기록에 실패하면 업데이트로 보고하지 않는다
                    }
                }
            } else {

                try {
                    neloId = StringUtils2.toStringOrDefault(UUID.randomUUID(), "");
                    if (StringUtils2.isNotEmpty(neloId)) {
                        writeFileContent(neloId, f);
                    }
                    neloEvent = "AppInstalled";
                    neloLog += " > App Installed";
                } catch (Exception e) {
                    neloId = "";
                    LogManager.installId = neloId;
                }

                try {
                    if (StringUtils2.isNotEmpty(projectVersion)) {
                        writeFileContent(projectVersion, appVersionId);
                    }
                } catch (Exception e) {
                    // 버전 기록 실패는 무시한다
                }
            }

            if (StringUtils2.isNotEmpty(neloId)) {
                setNeloInstallId(neloId);
                LogManager.installId = neloId;
            }

            // The session id is regenerated on every init. It is stored upper-cased, and a
            // conversion failure falls back to "-".
            setSessionId(StringUtils2.toStringOrDefault(UUID.randomUUID(), "-"));

            coreLogger = new NeloTransport(context, projectName, projectVersion, logSource, transport,
                    extra, StringUtils2.nonEmptyOrDefault(neloId, ""),
                    StringUtils2.nonEmptyOrDefault(getSessionId(), "-"),
                    this.resolveDebug());
            coreLogger.setInstanceName(this.getInstanceName());
            coreLogger.setEnableLogcatMain(this.isLogcatMainEnabled());
            coreLogger.setEnableLogcatRadio(this.isLogcatRadioEnabled());
            coreLogger.setEnableLogcatEvents(this.isLogcatEventsEnabled());
            coreLogger.setDeviceModel(DeviceUtils.getDeviceModel());
            coreLogger.setLocale(DeviceUtils.getLocale());


            // The telephony service can be null on devices without it. In that case carrier and
            // country code stay at the transport's defaults.
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            if (telephonyManager != null) {
                coreLogger.setCarrier(StringUtils2.nonEmptyOrDefault(telephonyManager.getNetworkOperatorName(), "Unknown"));
                coreLogger.setCountryCode(DeviceUtils.getCountryCode(telephonyManager));
            }


            coreLogger.setSendMode(this.getNeloSendMode());
            // This is set before the file queue and init log are created, because the init log
            // goes through sendLog, which needs initialized to be true.
            initialized = true;
            fileQueue = new NeloDeviceLogStore(this.instanceName, resolveDebug());
            fileQueue.setMaxFileSize(fileQueueMaxSize);
            // In SESSION_BASE mode, stored logs are loaded without sending. Other modes send them
            // asynchronously, but only if the network suits the current send mode.
            if (this.getNeloSendMode() == NeloSendMode.SESSION_BASE) {
                fileQueue.checkExistingLogWithoutSend();
            } else {
                if ( NetworkUtils.isConnectedForTarget(context, this.getNeloSendMode()) ) {
                    fileQueue.checkExistingLogAsync();
                }
            }
            SendInitLogMode sendInit = this.getSendInitLog();
            // The init log is sent at most once per instance, since sendSessionLog is set
            // afterwards. It goes out at DEBUG level under log type "NeloInit", and the caller's
            // filter, type and custom keys are restored afterwards.
            if (this.isSendSessionLog() == false && sendInit != SendInitLogMode.NONE) {
                String before = this.getLogType();
                LogLevel oldLevel = this.getLogLevel();
                // The filter is dropped to DEBUG so that the DEBUG-level init log is never
                // filtered out.
                this.setLogLevel(LogLevel.DEBUG);
                this.setLogType("NeloInit");
                this.putCustomMessage("NeloEvent", neloEvent);

                if (sendInit == SendInitLogMode.SEND_SESSION_WITH_SAVE) {
                    this.putCustomMessage("SessionSaved", "true");
                }
                logDebug("", neloLog);
                this.setLogType(before);
                this.setLogLevel(oldLevel);
                this.removeCustomMessage("NeloEvent");

                if (sendInit == SendInitLogMode.SEND_SESSION_WITH_SAVE) {
                    this.removeCustomMessage("SessionSaved");
                }

                this.setSendSessionLog(true);
            }
            DebugLog.log(debug, logTag, "[neloLogInstance] init : " + describe());
            DebugLog.log(debug, logTag, "[neloLogInstance] transport : " + this.getLogInstance().toDebugString());
        } catch (Nelo2Exception e) {
            Log.e(logTag, "[Init] error occur : " + e.getMessage());
        }
        return initialized;
    }

    /**
     * Any read or decrypt failure, including a missing file, yields resultDefault.
     */
    private String readFileOrDefault(File f, String resultDefault) {
        String result = resultDefault;
        try {
            result = EncryptedFileStore.decryptToString(f);
        } catch (Exception e) {
            // 읽기 실패 시 기본값을 사용한다
        }
        return result;
    }

    /**
     * The file is created first and then overwritten with the encrypted UTF-8 bytes. Failures are
     * rethrown so callers can skip reporting what was not stored.
     */
    private void writeFileContent(String neloId, File targetFile) throws Exception {
        FileOutputStream fos = null;
        FileWriter fw = null;
        try {
            targetFile.createNewFile();
            EncryptedFileStore.encryptToFile(neloId.getBytes("UTF-8"), targetFile);
        } catch (Exception e) {
            throw e;
        } finally {
            IoUtils.close(fw);
            IoUtils.close(fos);
        }
    }

    /**
     * The event is only queued here, not sent. It is dropped with a log line when the instance is
     * disabled or portLevel is below the filter. An empty message becomes "Nelo Log". Nothing is
     * thrown to the caller.
     */
    private void sendLog(LogLevel portLevel, String portDocument, String portLogMessage, String portLogdata, Throwable t) {
        try {
            checkInitialized();
            if (isNelo2Enabled() == false) {
                Log.w(logTag, "[NELO2] Nelo2 is diasbled. don't send Nelo Log");
                return;
            }
            // Events at the filter level or above pass. For example, with a WARN filter, ERROR and
            // FATAL are sent and INFO and DEBUG are dropped.
            if (this.getLogLevel().getSeverity() <= portLevel.getSeverity()) {
                NeloEvent event = coreLogger.createEvent(StringUtils2.nonEmptyOrDefault(portLogMessage, "Nelo Log"), portLevel.name(), portDocument, portLogdata, System.currentTimeMillis(), t);

                event.setDefaultName(this.getInstanceName());
                LogManager.getQueue().offer(event);
            } else {
                Log.d(logTag, "[NELO2] Log did't send to Nelo2. because LogLevel filterd, LogLevelFilter : " + this.getLogLevel().name() + " / now LogLevel : " + portLevel.name());
            }
        } catch (Nelo2Exception e) {
            Log.e(logTag, "[sendInteranl] : " + e.getMessage());
        } catch (Exception e) {
            Log.e(logTag, "[sendInteranl] : " + e.getMessage());
        }
    }

    /**
     * Returns false only when the instance is disabled. It still returns true after a caught
     * exception, so true does not mean the event was queued.
     */
    private Boolean sendCrashLog(LogLevel level, ReportConfig config, String sessionID, byte[] logdata) {
        try {
            checkInitialized();

            if (isNelo2Enabled() == false) {
                Log.w(logTag, "[NELO2] Nelo2 is diasbled. don't send Nelo Log");
                return false;
            }

            NeloEvent event = coreLogger.buildNdkCrashReport(level, config.getPath(), config.getHost(), config.getProjectName(),
                    sessionID, logdata);

            event.setDefaultName(this.getInstanceName());
            LogManager.getQueue().offer(event);
        } catch (Nelo2Exception e) {
            Log.e(logTag, "[sendCrashInteranl] : " + e.getMessage());
        } catch (Exception e) {
            Log.e(logTag, "[sendCrashInteranl] : " + e.getMessage());
        }
        return true;
    }

    /**
     * NELO2 전반에 걸쳐서 사용되는 로그 레벨에 대한 필터( 이 로그레벨 이하의 메시지는 전송 되지 않음)를 설정할 수 있다.
     * ( ERROR, DEBUG, INFO, FATAL, WARN )
     *
     * @param level 적용할 필터 레벨
     */
    private void setLogLevelFilter(LogLevel level) {
        this.logLevelFilter = level;
    }

    /**
     * logcat 버퍼(main, radio, events)를 Custom Message로 첨부하여 INFO 로그를 전송한다.
     *
     * @param document   로그 document 명( NeloDocument참조)
     * @param logMessage 로그 메시지
     * @param logData    로그 데이터
     */
    private void sendLogcatInternal(String document, String logMessage, String logData) {
        // Before init, coreLogger is null and this call does nothing.
        if (coreLogger != null) {
            LogLevel oldFileterLevel = LogLevel.DEBUG;

            try {

                coreLogger.addCustomMessage("LogcatMain", coreLogger.getLogcatInfo("main"));
                coreLogger.addCustomMessage("LogcatRadio", coreLogger.getLogcatInfo("radio"));
                coreLogger.addCustomMessage("LogcatEvents", coreLogger.getLogcatInfo("events"));
                // The old filter is read after the logcat buffers are attached. If attaching
                // throws, the finally block restores DEBUG rather than the previous filter.
                oldFileterLevel = this.getLogLevel();
                this.setLogLevel(LogLevel.DEBUG);
                LogLevel level = LogLevel.INFO;
                // Sent at INFO level with the filter lowered to DEBUG, so the logcat report is
                // never filtered out.
                sendLog(level, document, logMessage, logData, null);
            } catch (Nelo2Exception e) {
                Log.e(logTag, "sendLogCatInternal error occur : " + e.getMessage());
            } finally {
                // The filter and the three logcat keys are always restored or removed so that
                // later events do not carry logcat data.
                this.setLogLevel(oldFileterLevel);
                coreLogger.removeCustomMessage("LogcatMain");
                coreLogger.removeCustomMessage("LogcatRadio");
                coreLogger.removeCustomMessage("LogcatEvents");
            }
        }
    }

    private int getFileQueueLength() {
        int value = 0;
        if (fileQueue != null) {
            value = fileQueue.getTotalLogSize();
        }
        return value;
    }


    /**
     * Nelo2 대한 현재 설정을 보여준다.
     *
     * @return
     */
    protected String describe() {
        StringBuilder builder = new StringBuilder();
        builder.append("NeloLogInstance{\n");
        builder.append("projectName='" + this.projectName + "\n");
        builder.append(", projectVersion='" + this.projectVersion + "\n");
        builder.append(", sessionID='" + this.sessionId + "\n");
        builder.append(", instanceName='" + this.instanceName + "\n");
        builder.append(", sendSessionLog=" + this.sendSessionLog + "\n");
        builder.append(", isInitialized=" + this.initialized + "\n");
        builder.append(", nelo2Enable=" + this.nelo2Enabled + "\n");
        builder.append(", debug=" + this.debug + "\n");
        builder.append(", enableLogcatMain=" + this.logcatMainEnabled + "\n");
        builder.append(", enableLogcatRadio=" + this.logcatRadioEnabled + "\n");
        builder.append(", enableLogcatEvents=" + this.logcatEventsEnabled + "\n");
        builder.append(", sendInitLog=" + this.sendInitLog + "\n");
        builder.append(", logLevelFilter=" + this.logLevelFilter + "\n");
        builder.append(", neloSendMode=" + this.neloSendMode + "\n");
        builder.append(", crashReportMode=" + this.crashReportMode + "\n");
        builder.append(", NELO_FILE_QUEUE_MAX_SIZE=" + this.fileQueueMaxSize + "\n");
        if (this.coreLogger != null) {
            builder.append(", logType=" + this.coreLogger.getLogType() + "\n");
            builder.append(", logSource=" + this.coreLogger.getLogSource() + "\n");
            builder.append(", userId=" + this.coreLogger.getUserId() + "\n");
        }
        builder.append("}");
        return builder.toString();
    }

    private void applyUserId(String userID) {
        try {
            checkInitialized();
            DebugLog.log(debug, logTag, "[NeloLog] setUserID userID : " + userID);
            coreLogger.setUserId(userID);
        } catch (Exception e) {
            Log.e(logTag, e.getMessage());
        }
    }

    /**
     * 초기 user Id를 설정한다
     *
     * @param userID
     */
    protected void setUserId(String userID) {
        applyUserId(userID);
    }

    private void applyLogType(String logType) {
        try {
            checkInitialized();
            DebugLog.log(debug, logTag, "[NeloLog] setLogType logType : " + logType);
            coreLogger.setLogType(logType);
        } catch (Exception e) {
            Log.e(logTag, "[setLogTypeInternal] : " + e.getMessage());
        }
    }

    private void applyLogSource(String logSource) {
        try {
            checkInitialized();
            DebugLog.log(debug, logTag, "[NeloLog] setLogSource logSource : " + logSource);
            coreLogger.setLogSource(logSource);
        } catch (Nelo2Exception e) {
            Log.e(logTag, "[setLogSourceInternal] : " + e.getMessage());
        } catch (Exception e) {
            Log.e(logTag, "[setLogSourceInternal] : " + e.getMessage());
        }
    }

    /**
     * A null id lands in the catch block and becomes "-". The value is also pushed into the
     * transport config when one exists.
     */
    protected void setSessionId(String sID) {
        try {
            sessionId = sID.toUpperCase();
            if (getLogInstance() != null) {
                getLogInstance().getConfig().sessionId = sessionId;
            }
        } catch (Exception e) {
            Log.e(logTag, "setSessionID occur error");
            sessionId = "-";
        }
    }

    private String fetchLogType() {
        try {
            checkInitialized();
            return coreLogger.getLogType();
        } catch (Exception e) {
            Log.e(logTag, "[getLogTypeInternal] : + " + e.getMessage());
        }
        return "nelo2-log";
    }

    private String fetchLogSource() {
        try {
            checkInitialized();
            return coreLogger.getLogSource();
        } catch (Exception e) {
            Log.e(logTag, "[getLogSourceInternal] : + " + e.getMessage());
        }
        return "nelo2-android";
    }


    protected void setNeloInstallId(String id) {
        try {
            String uuidString = id.toUpperCase();
            if (getLogInstance() != null) {
                getLogInstance().getConfig().neloInstallId = uuidString;
            }
        } catch (Exception e) {
            Log.e(logTag, "neloInstallID occur error");
        }
    }

    /**
     * Every config and send path goes through this check. The thrown exception is caught and
     * logged by the callers, not propagated.
     */
    private void checkInitialized() {
        if (this.initialized == false) {
            throw new RuntimeException("Nelo2Log: NeloLog is uninitialized or disabled!");
        }
    }

    /**
     * Synchronized so that concurrent flushes do not drain the shared queue at the same time. Each
     * event goes to the transport named in the event. The transport's send mode is forced to ALL
     * only for that send and then restored. Events whose transport is not registered are
     * discarded.
     */
    private synchronized void flushQueue() {
        try {
            checkInitialized();
            // The size check and the poll are separate calls, so another thread can empty the
            // queue in between. A resulting null event throws here and ends the flush.
            while (LogManager.getQueue().size() > 0) {
                NeloEvent event = LogManager.getQueue().poll();
                NeloTransport transport = LogManager.getTransport(event.getDefaultName());
                if (transport != null) {
                    NeloSendMode old = transport.getNeloSendMode();
                    transport.setSendMode(NeloSendMode.ALL);
                    transport.sendEvent(event);
                    transport.setSendMode(old);
                }
            }
            // Stored file logs are sent after the in-memory queue. Failures here are only logged.
            for (NeloEvent item : fileQueue.readExistingLogs()) {
                NeloTransport transport = LogManager.getTransport(item.getDefaultName());
                if (transport != null) {
                    NeloSendMode old = transport.getNeloSendMode();
                    transport.setSendMode(NeloSendMode.ALL);
                    transport.sendEvent(item);
                    transport.setSendMode(old);
                }
            }

        } catch (Exception e) {
            Log.e(logTag, "[flushInternal] : " + e.getMessage());
        }
    }

    /**
     * Android logcat 버퍼(main, radio, events)를 비운다.
     *
     * @return 성공 여부
     */
    protected boolean clearLogcat() {
        return clearLogcatBuffers();
    }

    /**
     * Blocks the calling thread until the background clear finishes. Interruption or task failure
     * yields false.
     */
    private Boolean clearLogcatBuffers() {
        Boolean result = false;
        try {
            LogcatClearTask task = new LogcatClearTask();
            task.execute();
            result = task.get();
        } catch (InterruptedException e) {
            result = false;
        } catch (ExecutionException e) {
            result = false;
        }
        return result;
    }

    /**
     * Android main log 를 설정한다.
     *
     * @param enabled enabled
     */
    public void setLogcatMain(boolean enabled) {
        setLogcatMainEnabled(enabled);
    }

    /**
     * Android radio log 를 설정한다.
     *
     * @param enabled enabled
     */
    public void setLogcatRadio(boolean enabled) {
        setLogcatRadioEnabled(enabled);
    }


    /**
     * Android events log 를 설정한다
     *
     * @param enabled enabled
     */
    public void setLogcatEvents(boolean enabled) {
        setLogcatEventsEnabled(enabled);
    }


    /**
     * NELO2 대한 Debug 모드(Nelo2 관련 상세 로그 출력을 사용할 지 여부)를 설정한다.
     *
     * @param enabled
     */
    public void setDebug(boolean enabled) {
        setDebugFlag(enabled);
    }

    private void setDebugFlag(boolean enabled) {
        this.debug = enabled;
    }

    private boolean resolveDebug() {
        if (debug != null) {
            return debug;
        }
        return NeloConstants.FALSE_VALUE;
    }


    /**
     * Android main log 사용 여부를 설정하고 코어로거에 반영한다.
     *
     * @param enabled
     */
    private void setLogcatMainEnabled(boolean enabled) {
        logcatMainEnabled = enabled;
        if (coreLogger != null) {
            coreLogger.setEnableLogcatMain(enabled);
        }
    }

    protected void setLogcatRadioEnabled(boolean enabled) {
        logcatRadioEnabled = enabled;
        if (coreLogger != null) {
            coreLogger.setEnableLogcatRadio(enabled);
        }
    }

    protected void setLogcatEventsEnabled(boolean enabled) {
        logcatEventsEnabled = enabled;
        if (coreLogger != null) {
            coreLogger.setEnableLogcatEvents(enabled);
        }
    }

    private LogLevel resolveLogLevelFilter() {
        if (logLevelFilter != null) {
            return logLevelFilter;
        } else {
            return NeloConstants.DEFAULT_LOG_LEVEL;
        }

    }

    private boolean resolveNelo2Enabled() {
        if (this.nelo2Enabled != null) {
            return this.nelo2Enabled;
        } else {
            return NeloConstants.TRUE_VALUE;
        }
    }

    private Boolean resolveLogcatEventsEnabled() {
        if (this.logcatEventsEnabled != null) {
            return this.logcatEventsEnabled;
        } else {
            return NeloConstants.DEFAULT_FALSE;
        }
    }

    private Boolean resolveLogcatRadioEnabled() {
        if (this.logcatRadioEnabled != null) {
            return this.logcatRadioEnabled;
        } else {
            return NeloConstants.DEFAULT_FALSE;
        }
    }

    private Boolean resolveLogcatMainEnabled() {
        if (this.logcatMainEnabled != null) {
            return this.logcatMainEnabled;
        } else {
            return NeloConstants.DEFAULT_FALSE;
        }
    }

    /**
     * NELO2를 사용 가능 여부 설정
     *
     * @param value
     */
    public void setNelo2Enabled(boolean value) {
        applyNelo2Enabled(value);
    }

    private void applyNelo2Enabled(boolean value) {
        nelo2Enabled = value;
    }

    /**
     * NELO2를 사용 가능 여부 반환
     *
     * @return 사용 가능 여부
     */
    public boolean isNelo2Enabled() {
        return resolveNelo2Enabled();
    }

    protected int getFileQueueSize() {
        return getFileQueueLength();
    }


    protected int getMaxFileQueueSize() {
        return resolveFileQueueMaxSize();
    }

    /**
     * Once the file queue exists, its own limit wins over the stored field.
     */
    private int resolveFileQueueMaxSize() {
        if (fileQueue != null) {
            return fileQueue.getMaxFileSize();
        }
        return fileQueueMaxSize;
    }

    protected void setFileQueueMaxSize(int value) {
        applyFileQueueMaxSize(value);
    }

    /**
     * Values above 5242880 bytes (5 MiB) are clamped. Values below that, including zero or
     * negative, are passed through unchanged.
     */
    private void applyFileQueueMaxSize(int value) {
        if (value > this.fileQueueSizeLimit) {
            value = this.fileQueueSizeLimit;
        }
        fileQueueMaxSize = value;
        if (fileQueue != null) {
            fileQueue.setMaxFileSize(value);
        }

    }

    /**
     * NELO2 디버그 모드 설정 여부 반환
     *
     * @return Debug 모드 상태
     */
    public boolean isDebug() {
        return resolveDebug();
    }

    /**
     * 전송 모드를 설정한다.
     */
    public void setNeloSendMode(NeloSendMode value) {
        applyNeloSendMode(value);
    }

    /**
     * 현재 적용된 SendMode 반환
     *
     * @return SendMode
     */
    public NeloSendMode getNeloSendMode() {
        return resolveNeloSendMode();
    }

    private NeloSendMode resolveNeloSendMode() {
        if (this.neloSendMode != null) {
            return this.neloSendMode;
        } else {
            return NeloConstants.DEFAULT_SEND_MODE;
        }
    }

    private void applyNeloSendMode(NeloSendMode value) {
        neloSendMode = value;
        if (coreLogger != null) {
            coreLogger.setSendMode(value);

        }
    }

    /**
     * 초기화 시 Init Log 전송 여부를 설정한다.
     *
     * @param value
     */
    public void setSendInitLog(SendInitLogMode value) {
        applySendInitLog(value);
    }


    /**
     * 현재 설정된 Init Log 전송 설정을 반환한다.
     *
     * @return
     */

    public SendInitLogMode getSendInitLog() {
        return resolveSendInitLog();
    }

    private void applySendInitLog(SendInitLogMode value) {
        this.sendInitLog = value;
    }

    private SendInitLogMode resolveSendInitLog() {
        if (sendInitLog != null) {
            return sendInitLog;
        } else {
            return NeloConstants.DEFAULT_SEND_INIT_LOG;
        }
    }

    /**
     * NELO2 초기화 여부 반환
     *
     * @return 초기화 완료여부
     */
    public boolean isNeloInitialized() {
        return isInitialized();
    }

    protected boolean isSendSessionLog() {
        return sendSessionLog;
    }

    protected void setSendSessionLog(boolean value) {
        this.sendSessionLog = value;
    }

    protected void setProjectName(String value) {
        projectName = value;
    }

    protected void setProjectVersion(String value) {
        projectVersion = value;
    }

    private void putCustomMessageInternal(String key, String value) {
        if (checkCustomMessageKey(key)) {
            try {
                checkInitialized();
                DebugLog.log(debug, logTag, "[NeloLog] putCustomMessage key : " + key + " / valie : " + value);
                coreLogger.addCustomMessage(key, value);
            } catch (Nelo2Exception e) {
                Log.e(logTag, "[putCustomMessageInternal] : " + e.getMessage());
            } catch (Exception e) {
                Log.e(logTag, "[putCustomMessageInternal] : " + e.getMessage());
            }
        } else {
            DebugLog.log(debug, logTag, "[NeloLog] putCustomMessage checkCustomMessageKey is false >> return ");
        }
    }

    /**
     * A key is rejected when it is null or empty, when it matches a reserved key ignoring case, or
     * when it does not match keyPatternText. That pattern requires a leading letter followed by
     * letters, digits, '_' or '-'. For example, "userTag_1" passes and "1tag" fails.
     */
    private boolean checkCustomMessageKey(String key) {

        if (TextUtils.isEmpty(key)) {
            DebugLog.log(debug, logTag, "[NeloLog] checkCustomMessageKey key is Empty");
            return false;
        } else {
            for (String reverseString : NeloConstants.ALL_KEYS) {
                if (key.equalsIgnoreCase(reverseString)) {

                    DebugLog.log(debug, logTag, "[NeloLog] checkCustomMessageKey key equal reservedKeyword : " + reverseString);
                    return false;
                }
            }
        }

        return customKeyPattern.matcher(key).matches();
    }

    protected void removeCustomMessage(String key) {
        removeCustomMessageInternal(key);
    }

    private void removeCustomMessageInternal(String key) {
        try {
            checkInitialized();
            DebugLog.log(debug, logTag, "[NeloLog] removeCustomMessage key : " + key);
            coreLogger.removeCustomMessage(key);
        } catch (Exception e) {
            Log.e(logTag, "[removeCustomMessageInternal] : " + e.getMessage());
        }
    }

    private void clearCustomMessageInternal() {
        try {
            checkInitialized();
            DebugLog.log(debug, logTag, "[NeloLog] clearCustomMessage");
            coreLogger.clearCustomMessages();
        } catch (Exception e) {
            Log.e(logTag, "[clearCustomMessageInternal] :  " + e.getMessage());
        }
    }


    protected String getFilesDir() {
        return getFilesDirPath();
    }

    private void sendBrokenInfo(LogLevel level, String document, String logMessage, String logTitle, String logData, BrokenInfo brokenInfo) {
        try {
            checkInitialized();
            if (isNelo2Enabled() == false) {
                Log.w(logTag, "[NELO2] Nelo2 is diasbled. don't send Nelo Log");
                return;
            }
            NeloEvent event = this.coreLogger.buildCrashReport(level, logTitle, document, logMessage, null, logData, brokenInfo);
            event.setDefaultName(this.getInstanceName());
            LogManager.getQueue().offer(event);
        } catch (Exception e) {
            Log.e(logTag, "[sendCrashInteranl] : " + e.getMessage());
        }

    }

    /**
     * When readCurrentTransport is true, the event is sent immediately through its own transport
     * instead of being queued, and it is dropped if no transport is registered.
     */
    private void sendLogEntry(LogLevel level, String document, String logMessage, String logTitle, String logData, Throwable t, Boolean readCurrentTransport) {
        try {
            checkInitialized();
            if (isNelo2Enabled() == false) {
                Log.w(logTag, "[NELO2] Nelo2 is diasbled. don't send Nelo Log");
                return;
            }

            if (this.getLogLevel().getSeverity() <= level.getSeverity()) {
                NeloEvent event = this.coreLogger.buildExceptionReport(level, logTitle, document, logMessage, null, logData, t, readCurrentTransport);
                event.setDefaultName(this.getInstanceName());
                if (readCurrentTransport) {
                    NeloTransport transport = LogManager.getTransport(event.getDefaultName());
                    if (transport != null) {
                        transport.sendEvent(event);
                    }
                } else {
                    LogManager.getQueue().offer(event);
                }

            } else {
                Log.d(logTag, "[NELO2] Log did't send to Nelo2. because LogLevel filterd, LogLevelFilter : " + this.getLogLevel().name() + " / now LogLevel : " + level.name());
            }
        } catch (Nelo2Exception e) {
            Log.e(logTag, "[sendCrashInteranl] : " + e.getMessage());
        } catch (Exception e) {
            Log.e(logTag, "[sendCrashInteranl] : " + e.getMessage());
        }
    }

    void logFatalWithFlag(Throwable throwable, String document, String logMessage, String logData, Boolean readCurrentTransport) {
        // logData is passed into the logTitle slot and null into logData. The argument order of
        // sendLogEntry matters if this call is changed.
        sendLogEntry(LogLevel.FATAL, document, logMessage, logData, null, throwable, readCurrentTransport);
    }


    /**
     * Falls back to the system data directory when there is no context or its files dir is
     * unavailable, for example before init.
     */
    private String getFilesDirPath() {
        String out = "";
        try {
            if (context != null && context.getFilesDir() != null) {
                out = context.getFilesDir().getAbsolutePath();
            } else {
                out = Environment.getDataDirectory().getAbsolutePath();
            }
        } catch (Exception e) {
            out = Environment.getDataDirectory().getAbsolutePath();
            Log.e(logTag, "[Nelo2] Init failed " + e.toString() + " / message : " + e.getMessage());
        }

        return out;
    }

    /**
     * Packs the dump parameters into a ReportConfig and sends it on a background task. The version
     * goes into the host field and the log type goes into the path field. buildNdkCrashReport
     * reads them back from those same fields, so the two places must change together.
     */
    private void sendNdkDumpTask(String neloName, String neloVersion, String logtype, File ndkDump, boolean deleteAfterSend, ResultCallback callback) {
        ReportConfig config = new ReportConfig();
        config.setHost(neloVersion);
        config.setProjectName(neloName);
        config.setPath(logtype);
        config.setFile(ndkDump);
        config.setDebugMode(deleteAfterSend);
        config.setSender(callback);
        SendNdkDumpTask task = new SendNdkDumpTask();
        task.execute(config);
    }

    protected void sendNdkDump(String neloName, String neloVersion, String logtype, File ndkDump, boolean deleteAfterSend, ResultCallback callback) {
        sendNdkDumpTask(neloName, neloVersion, logtype, ndkDump, deleteAfterSend, callback);
    }

    /**
     * Clears the main, radio and events logcat buffers. The result is true unless starting a clear
     * command throws. Exit codes of the commands are not checked.
     */
    public class LogcatClearTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... param) {
            Boolean error = false;

            try {

                if (error == false) {
                    Runtime.getRuntime().exec("logcat -b main -c"); // clean up command
                }
                if (error == false) {
                    Runtime.getRuntime().exec("logcat -b radio -c"); // clean up command
                }
                if (error == false) {
                    Runtime.getRuntime().exec("logcat -b events -c"); // clean up command
                }

            } catch (Exception e) {
                Log.e(logTag, "[NeloLog] LogCatClearAsyncTask : logcat clear failed Exception> " + e.getMessage());
                error = true;
            }

            if (error) {
                return false;
            } else {
                return true;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
        }
    }

    public class SendNdkDumpTask extends AsyncTask<ReportConfig, Void, Boolean> {

        private File dumpFile = null;
        private ResultCallback callback = null;
        private boolean deleteAfterSend = false;

        /**
         * Scans the dump line by line for the first line longer than four characters that starts
         * with "MDMP" (any case), then drops every line before it. Returns false and leaves the
         * file untouched when no such line exists or the read fails.
         */
        private boolean trimNdkDumpHeader(File f) {
            FileReader fr = null;
            BufferedReader br = null;
            int lineNumber = 0;
            int targetLineNumber = 0;
            try {
                fr = new FileReader(f);
                br = new BufferedReader(fr);
                while (true) {
                    String line = br.readLine();
                    if (line != null) {
                        lineNumber++;
                        if (line.length() > 4 && line.substring(0, 4).equalsIgnoreCase("MDMP")) {
                            targetLineNumber = lineNumber;
                            System.out.println("Line number : " + lineNumber);
                            break;
                        }
                        continue;
                    } else {
                        break;
                    }
                }
            } catch (IOException ioe) {
                System.out.println(ioe);
            } finally {
                IoUtils.close(br);
                IoUtils.close(fr);
            }

            if (targetLineNumber > 0) {
                Log.d(logTag, "[checkAndroidNdkDump] find MDMP Line number : " + targetLineNumber);
                removeLeadingLines(f, targetLineNumber);
                return true;
            } else {
                Log.d(logTag, "[checkAndroidNdkDump] can not find MDMP Line number : " + lineNumber);
                return false;
            }
        }

        /**
         * Shifts everything from the start of line targetLineNumber down to offset 0 and
         * truncates, in place. For example, with targetLineNumber 3 and two leading lines of 10
         * and 20 bytes, deletePos is 30, each block read from 30 onward is written from 0, and the
         * file ends up 30 bytes shorter.
         */
        private void removeLeadingLines(File f, int targetLineNumber) {
            RandomAccessFile rfile = null;
            try {
                rfile = new RandomAccessFile(f, "rw");
                // A target of 1 means the marker is already on the first line, so there is nothing
                // before it to remove.
                if (targetLineNumber < 2) {
                    Log.d(logTag, "[removeNthLine] No data to delete");
                    return;
                }
                // Reads past targetLineNumber - 1 lines, so the file pointer lands on the first
                // byte of the marker line.
                for (int i = 1; i < targetLineNumber; i++) {
                    rfile.readLine();
                }

                long deletePos = rfile.getFilePointer();
                Log.d(logTag, "[removeNthLine] deletePos : " + deletePos);
                byte[] byteBuffer = new byte[4096];
                int n = -1;
                long nextWritePos = 0;
                // Reads and writes share one file pointer, so it is re-seeked on every pass.
                // Writing at nextWritePos never overtakes the read position because nextWritePos
                // always trails deletePos by the removed length.
                while (-1 != (n = rfile.read(byteBuffer))) {
                    rfile.seek(nextWritePos);
                    rfile.write(byteBuffer, 0, n);
                    nextWritePos += n;
                    deletePos += n;
                    rfile.seek(deletePos);
                }
                // Cuts off the leftover tail, which is now a duplicate of bytes already moved
                // forward.
                rfile.setLength(nextWritePos);
            } catch (IOException ioe) {
                Log.e(logTag, "[removeNthLine] error occur : ", ioe);
            } finally {
                IoUtils.close(rfile);
            }
        }

        /**
         * Returns null when not given exactly one config, and false when the dump reads as empty
         * or the delete fails. Any exception that escapes ends in true, and the callback gets this
         * value in onPostExecute.
         */
        @Override
        protected Boolean doInBackground(ReportConfig... dumpFile) {
            Boolean ret = false;
            try {
                if (dumpFile != null && dumpFile.length == 1) {
                    this.dumpFile = dumpFile[0].getFile();
                    this.callback = dumpFile[0].getSender();
                    this.deleteAfterSend = dumpFile[0].isDebugMode();
                    // The trim result is not checked. A dump without a marker line is sent
                    // unchanged.
                    trimNdkDumpHeader(this.dumpFile);
                    byte[] contents = IoUtils.readBytes(this.dumpFile);
                    if (contents.length > 0) {
                        sendCrash(dumpFile[0], getSessionId(), contents);
                        // Flushing right after queueing pushes the crash event out before the file
                        // may be deleted below.
                        flush();
                        // The deletion flag travels through ReportConfig's debug-mode field, which
                        // is set from deleteAfterSend in sendNdkDumpTask.
                        if (this.deleteAfterSend) {
                            boolean rev = this.dumpFile.delete();
                            if (rev == false) {
                                Log.e(logTag, "[SendAndroidNDKDump] delete : [" + this.dumpFile + "]  failed");
                                ret = false;
                            } else {
                                Log.d(logTag, "[SendAndroidNDKDump] delete : [" + this.dumpFile + "]  success");
                                ret = true;
                            }
                        } else {
                            ret = true;
                        }
                    } else {
                        Log.w(logTag, "[SendAndroidNDKDump] > [" + this.dumpFile + "] read size :  0");
                        ret = false;
                    }
                } else {
                    Log.e(logTag, "[SendAndroidNDKDump] SendAndroidNDKDump : parameter length is not 1");
                    ret = null;
                }
                return ret;
            } catch (Exception e) {
                Log.e(logTag, "[SendAndroidNDKDump] Exception occur > " + e.toString() + " / " + e.getMessage());
                ret = true;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (callback != null) {
                callback.confirm(result);
            }
            super.onPostExecute(result);
        }
    }
}
