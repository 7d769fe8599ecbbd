/*
 * Routes nelo2 logging through NeloLogInstance objects that are created on demand and kept by name
 * in a shared map, so settings and log calls can reach an instance before it is initialised. init
 * stores the Application and initialises the named instance. The first init call also starts the
 * one daemon send thread over the shared LogQueue and builds the one CrashHandler. The public
 * Queue view wraps that same LogQueue. Static setters keep a process-wide value and pass it to
 * whichever instance is the default when they run, and overloads without a name use that default.
 */
package com.navercorp.nelo2.android;

import android.app.Application;
import android.util.Log;

import com.navercorp.nelo2.android.errorreport.BrokenInfo;

import java.util.AbstractQueue;
import java.util.Iterator;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

/**
 * Static entry point of the nelo2 client: keeps the log instances by name, the queue that the send
 * thread drains, the crash handler and the settings that the crash report screen carries over.
 * Calls without an instance name go to the default (crash reporting) instance.
 */
public class LogManager {
    private static final String TAG = "[NELO2] LogManager";
    /**
     * Matches one or more letters, digits, underscores, dots or hyphens: "app.log-1" passes, while
     * "" and "a b" do not.
     */
    private static final Pattern LOG_NAME = Pattern.compile("[a-zA-Z0-9_.-]+");

    /**
     * getDeviceId returns this for every name, so it stays null until a caller assigns it.
     */
    public static String installId = null;

    private static final LogManager instance = new LogManager();
    /**
     * Must stay a ConcurrentHashMap, because getLogInstance casts it to call putIfAbsent.
     */
    private static final Map<String, NeloLogInstance> instances = new ConcurrentHashMap<>();
    private static final LogQueue logQueue = new LogQueue();
    /**
     * Adapter over logQueue. offer returns put's result, so AbstractQueue.add throws
     * IllegalStateException when put refuses. peek and iterator throw, which leaves offer, poll
     * and size as the usable calls.
     */
    private static final Queue<NeloEvent> queue = new AbstractQueue<NeloEvent>() {
        @Override
        public boolean offer(NeloEvent event) {
            return logQueue.put(event);
        }

        @Override
        public NeloEvent poll() {
            // Checking size and taking inside one lock on logQueue keeps an empty queue returning
            // null instead of reaching take, as long as every other taker also locks logQueue.
            synchronized (logQueue) {
                return logQueue.size() > 0 ? logQueue.take() : null;
            }
        }

        @Override
        public NeloEvent peek() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Iterator<NeloEvent> iterator() {
            throw new UnsupportedOperationException();
        }

        @Override
        public int size() {
            return logQueue.size();
        }
    };
    private static final DialogResources dialogResources = new DialogResources();

    /**
     * Read on each call, so changing it redirects every later unnamed call and crash report.
     */
    private static String defaultInstanceName = NeloConstants.DEFAULT_DB_NAME;
    private static Application application = null;
    private static LogSendThread sendThread = null;
    private static CrashHandler crashHandler = null;

    /**
     * These values live here and are also pushed to the default instance by their setters.
     * neloDebug is also read by every later init, and crashReportMode only by the first.
     */
    private static ErrorDialogMode crashReportMode = NeloConstants.DEFAULT_CRASH_REPORT_MODE;
    private static NeloSendMode neloSendMode = NeloConstants.DEFAULT_SEND_MODE;
    private static SendInitLogMode sendInitLog = NeloConstants.DEFAULT_SEND_INIT_LOG;
    private static boolean neloEnable = true;
    private static boolean neloDebug = false;
    private static int maxFileSize = NeloConstants.MAX_FILE_SIZE;

    /**
     * Icon, title and text resource ids of the crash report dialog; 0 keeps the built-in text.
     */
    public static class DialogResources {
        private int icon = NeloConstants.ALERT_ICON;
        private int title = 0;
        private int text = 0;

        public int getIcon() {
            return icon;
        }

        public int getTitle() {
            return title;
        }

        public int getText() {
            return text;
        }
    }

    private LogManager() {
    }

    public static LogManager getInstance() {
        return instance;
    }

    /**
     * Initialises the default instance, the one that reports crashes.
     */
    public static boolean init(Application app, String reportServer, NeloTransport2 transport, String projectName, String projectVersion) {
        // The default instance gets an empty user id.
        return init(defaultInstanceName, app, reportServer, transport, projectName, projectVersion, "");
    }

    /**
     * Initialises the named instance; the last argument is its user id. The first call also starts
     * the send thread and installs the crash handler.
     */
    public static synchronized boolean init(String instanceName, Application app, String reportServer, NeloTransport2 transport, String projectName, String projectVersion, String userId) {
        application = app;
        NeloLogInstance logInstance = getLogInstance(instanceName);
        // Debug is applied before initWithExtra, so that init already runs with the current
        // setting.
        logInstance.setDebug(neloDebug);
        boolean result = logInstance.initWithExtra(instanceName, app, reportServer, transport, projectName, projectVersion, userId);
        if (sendThread == null) {
            sendThread = new LogSendThread(logQueue);
            sendThread.setName("nelo2-send");
            // A daemon thread does not keep the JVM alive once other threads end.
            sendThread.setDaemon(true);
            sendThread.start();
        }
        if (crashHandler == null) {
            // Uses the first call's app, mode and project name. Later inits, or
            // setCrashReportMode, do not change this handler.
            crashHandler = new CrashHandler(app, crashReportMode, projectName, neloDebug);
        }
        return result;
    }

    public static boolean isInitialized(String instanceName) {
        // Uses get rather than getLogInstance, so asking about an unknown name creates no
        // instance.
        NeloLogInstance logInstance = instances.get(instanceName);
        return logInstance != null && logInstance.isInitialized();
    }

    public static Map<String, NeloLogInstance> getInstances() {
        return instances;
    }

    public static String getDefaultInstanceName() {
        return defaultInstanceName;
    }

    /**
     * Names the instance through which calls without a name, and crashes, are reported.
     */
    public static void setDefaultInstanceName(String instanceName) {
        defaultInstanceName = instanceName;
    }

    /**
     * The named instance, made (not yet initialised) on first use so that settings can precede
     * init.
     */
    public static NeloLogInstance getLogInstance(String instanceName) {
        NeloLogInstance logInstance = instances.get(instanceName);
        if (logInstance == null) {
            logInstance = new NeloLogInstance();
            logInstance.setInstanceName(instanceName);
            // If another thread inserted first, its instance wins and ours is dropped, so each
            // name maps to exactly one instance.
            NeloLogInstance old = ((ConcurrentHashMap<String, NeloLogInstance>) instances).putIfAbsent(instanceName, logInstance);
            if (old != null) {
                logInstance = old;
            }
        }
        return logInstance;
    }

    public static NeloTransport getTransport(String instanceName) {
        // A null name is checked here because ConcurrentHashMap.get throws on a null key.
        NeloLogInstance logInstance = instanceName == null ? null : instances.get(instanceName);
        return logInstance == null ? null : logInstance.getLogInstance();
    }

    public static Queue<NeloEvent> getQueue() {
        return queue;
    }

    static LogQueue getLogQueue() {
        return logQueue;
    }

    /**
     * Sends at once through the event's own transport, whatever the network or send mode.
     */
    public void sendEvent(NeloEvent event) {
        NeloTransport transport = getTransport(event.getDefaultName());
        if (transport == null) {
            Log.e(TAG, "no transport for " + event.getDefaultName());
            return;
        }
        NeloSendMode old = transport.getNeloSendMode();
        // ALL is forced for this one send, and the transport's previous mode is put back
        // afterwards.
        transport.setSendMode(NeloSendMode.ALL);
        transport.sendEvent(event);
        transport.setSendMode(old);
    }

    /**
     * Sends the crash that the report screen carries, from a background thread.
     */
    public static void sendCrashReport(final BrokenInfo brokenInfo, final String errorCode, final String message, final String location, final String sessionId) {
        // The transport is looked up on the caller's thread. Sending happens on a new thread, and
        // failures there are only logged.
        final NeloTransport transport = getTransport(defaultInstanceName);
        if (transport == null) {
            Log.e(TAG, "[sendCrashReport] Nelo need initialized.");
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    transport.sendCrashDump(LogLevel.FATAL, location, errorCode, message, null, sessionId, brokenInfo);
                } catch (Exception e) {
                    Log.e(TAG, "[sendCrashReport] " + e);
                }
            }
        }, "nelo2-crash-report").start();
    }

    public static void logCrash(Throwable throwable, String errorCode, String message) {
        // Creates the default instance if it is missing.
        getLogInstance(defaultInstanceName).logFatal(throwable, errorCode, message);
    }

    public static void flush(String instanceName) {
        getLogInstance(instanceName).flush();
    }

    public static void setSendInitLog(String instanceName, SendInitLogMode mode) {
        getLogInstance(instanceName).setSendInitLog(mode);
    }

    public static void setUserId(String userId) {
        setUserId(defaultInstanceName, userId);
    }

    public static void setUserId(String instanceName, String userId) {
        getLogInstance(instanceName).setUserId(userId);
    }

    public static void putCustomMessage(String key, String value) {
        putCustomMessage(defaultInstanceName, key, value);
    }

    public static void putCustomMessage(String instanceName, String key, String value) {
        getLogInstance(instanceName).putCustomMessage(key, value);
    }

    public static void removeCustomMessage(String key) {
        removeCustomMessage(defaultInstanceName, key);
    }

    public static void removeCustomMessage(String instanceName, String key) {
        getLogInstance(instanceName).removeCustomMessage(key);
    }

    public static void debug(String errorCode, String message, String location) {
        getLogInstance(defaultInstanceName).logDebug(errorCode, message, location);
    }

    public static void info(String errorCode, String message, String location) {
        getLogInstance(defaultInstanceName).logInfo(errorCode, message, location);
    }

    public static void warn(String errorCode, String message, String location) {
        getLogInstance(defaultInstanceName).logWarn(errorCode, message, location);
    }

    public static void error(String errorCode, String message, String location) {
        getLogInstance(defaultInstanceName).logError(errorCode, message, location);
    }

    public static void fatal(String errorCode, String message, String location) {
        getLogInstance(defaultInstanceName).logFatal(errorCode, message, location);
    }

    public static void debug(String instanceName, Throwable throwable, String errorCode, String message) {
        getLogInstance(instanceName).logDebug(throwable, errorCode, message);
    }

    public static void info(String instanceName, Throwable throwable, String errorCode, String message) {
        getLogInstance(instanceName).logInfo(throwable, errorCode, message);
    }

    public static void warn(String instanceName, Throwable throwable, String errorCode, String message) {
        getLogInstance(instanceName).logWarn(throwable, errorCode, message);
    }

    public static void error(String instanceName, Throwable throwable, String errorCode, String message) {
        getLogInstance(instanceName).logError(throwable, errorCode, message);
    }

    public static void fatal(String instanceName, Throwable throwable, String errorCode, String message) {
        getLogInstance(instanceName).logFatal(throwable, errorCode, message);
    }

    public static DialogResources getDialogResources() {
        return dialogResources;
    }

    public static ErrorDialogMode getCrashReportMode() {
        return crashReportMode;
    }

    /**
     * Stores the mode only. A crash handler that already exists keeps the mode it was built with.
     */
    public static void setCrashReportMode(ErrorDialogMode mode) {
        crashReportMode = mode;
    }

    public static NeloSendMode getNeloSendMode() {
        return neloSendMode;
    }

    public static void setNeloSendMode(NeloSendMode mode) {
        // Only the instance that is default at this moment receives the new mode. Other named
        // instances keep theirs.
        neloSendMode = mode;
        getLogInstance(defaultInstanceName).setNeloSendMode(mode);
    }

    public static boolean isNeloEnable() {
        return neloEnable;
    }

    public static void setNeloEnable(boolean enable) {
        neloEnable = enable;
        getLogInstance(defaultInstanceName).setNelo2Enabled(enable);
    }

    public static boolean isNeloDebug() {
        return neloDebug;
    }

    public static void setNeloDebug(boolean debug) {
        // Later init calls copy this into every instance they initialise.
        neloDebug = debug;
        getLogInstance(defaultInstanceName).setDebug(debug);
    }

    public static int getMaxFileSize() {
        return maxFileSize;
    }

    public static void setMaxFileSize(int size) {
        maxFileSize = size;
        // Only the default instance's file queue limit changes.
        getLogInstance(defaultInstanceName).setFileQueueMaxSize(size);
    }

    public static SendInitLogMode getSendInitLog() {
        return sendInitLog;
    }

    public static void setSendInitLog(SendInitLogMode mode) {
        sendInitLog = mode;
        getLogInstance(defaultInstanceName).setSendInitLog(mode);
    }

    public static String getSessionId() {
        return getLogInstance(defaultInstanceName).getSessionId();
    }

    public static boolean isSendSessionLog() {
        return getLogInstance(defaultInstanceName).isSendSessionLog();
    }

    public static boolean isValidLogName(String name) {
        // null is rejected before matching.
        return name != null && LOG_NAME.matcher(name).matches();
    }

    public static String getDeviceId(String name) {
        return installId;
    }

    public static String getBaseDir(String name) {
        // null before the first init. After it, the absolute path of the app's files directory,
        // whatever the name.
        return application == null ? null : application.getFilesDir().getAbsolutePath();
    }

    public static Application getApplication() {
        return application;
    }

    public static int getMaxFileQueueSize(String instanceName) {
        // Creates the instance if it is missing, so an unknown name gets a fresh instance's limit.
        return getLogInstance(instanceName).getMaxFileQueueSize();
    }
}
