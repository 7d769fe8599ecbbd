/*
 * Installs itself as the process-wide uncaught exception handler and picks, per ErrorDialogMode,
 * what a crash does: pass it straight to the previous handler, report it silently through
 * LogManager's instances within a two-second wait, or launch CrashReportActivity and kill the
 * process. Activity lifecycle callbacks keep a weak reference to the latest created activity so
 * killApp can finish it first. Reporting runs in AsyncTask subclasses, and SilentReportTask
 * reaches the handler only through a weak reference. An optional NeloCallback filters which
 * throwables and log instances are reported, and restoreDefaultHandler undoes the installation
 * done in the constructor.
 */
package com.navercorp.nelo2.android;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.navercorp.nelo2.android.errorreport.ActivityLifecycleListener;
import com.navercorp.nelo2.android.errorreport.ActivityLifecycleRegistrar;
import com.navercorp.nelo2.android.errorreport.BrokenInfo;
import com.navercorp.nelo2.android.errorreport.Compatibility;
import com.navercorp.nelo2.android.util.DebugLog;
import com.navercorp.nelo2.android.util.StringUtils2;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static String TAG = "[NELO2] CrashHandler";
    private final Application application;
    private final String appName;
    /**
     * Updated only for activities other than CrashReportActivity, so the crash screen is never the
     * one killApp finishes; the reference is weak so tracking never keeps an activity alive.
     */
    WeakReference<Activity> currentActivity = new WeakReference<Activity>(null);
    /**
     * The handler installed before this one; every path except DIALOG mode hands the crash on to
     * it when it is non-null.
     */
    private final Thread.UncaughtExceptionHandler defaultHandler;
    private final boolean debug;
    /**
     * When set, it gates silent reporting: handleThrowable decides whether a crash is reported at
     * all, and handleLog decides per instance key.
     */
    private NeloCallback listener;
    private final ErrorDialogMode reportMode;

    public CrashHandler(Application application, ErrorDialogMode mode, String appName, boolean debug) {
        this.application = application;
        this.appName = appName;
        this.debug = debug;
        this.reportMode = mode;
        DebugLog.log2(debug, TAG, "[CrashHandler] crashReportMode : " + mode);
        // Lifecycle callbacks need API level 14; below it currentActivity stays empty and killApp
        // only kills the process.
        if (Compatibility.getApiLevel() >= 14) {
            DebugLog.log2(debug, TAG, "Compatibility.getAPILevel() ?= 14");
            ActivityLifecycleRegistrar.registerCallbacks(application, new ActivityLifecycleListener() {
                @Override
                public void onActivityCreated(Activity activity, Bundle bundle) {
                    if (!(activity instanceof CrashReportActivity))
                        CrashHandler.this.currentActivity = new WeakReference<Activity>(activity);
                }

                @Override
                public void onActivityDestroyed(Activity activity) {}

                @Override
                public void onActivityPaused(Activity activity) {}

                @Override
                public void onActivityResumed(Activity activity) {}

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

                @Override
                public void onActivityStarted(Activity activity) {}

                @Override
                public void onActivityStopped(Activity activity) {}
            });
        } else {
            DebugLog.log2(debug, TAG, "CrashReportDialog.getAPILevel() < 14");
        }
        // The previous handler has to be read before this object replaces it, otherwise the saved
        // handler would point back at this object.
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    private String describeActivity(Activity activity) {
        String result = "[Activity is null]";
        if (activity != null)
            result = activity.getPackageName() + "/" + activity.getLocalClassName();
        return result;
    }

    /**
     * The tracked activity is finished and its reference cleared before the process is killed;
     * System.exit(10) follows killProcess on this process's own pid.
     */
    private void killApp() {
        Activity activity = this.currentActivity.get();
        if (activity != null) {
            activity.finish();
            this.currentActivity.clear();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);
    }

    /**
     * Walks every registered LogManager instance: session-based instances are flushed, then the
     * default instance (name compared ignoring case) records the crash as a fatal log after its
     * send mode is switched to ALL. Null or uninitialized instances only produce an error log.
     */
    private void reportSessions(Thread thread, Throwable throwable) {
        for (Map.Entry<String, NeloLogInstance> entry: LogManager.getInstances().entrySet()) {
            String key = entry.getKey();
            NeloLogInstance instance = entry.getValue();
            if (instance != null && instance.isNeloInitialized()) {
                // With a listener, an instance is flushed and passed to logInfo only when
                // handleLog(key) returns true; the fatal log for the default instance is written
                // either way.
                if (this.listener != null) {
                    if (this.listener.handleLog(key)) {
                        if (instance.getNeloSendMode() == NeloSendMode.SESSION_BASE)
                            instance.flush();
                        this.listener.logInfo(key);
                    }
                } else if (instance.getNeloSendMode() == NeloSendMode.SESSION_BASE) {
                    instance.flush();
                }
                if (key.equalsIgnoreCase(LogManager.getDefaultInstanceName())) {
                    if (throwable != null) {
                        // Send mode is switched to ALL before the fatal entry is logged; the
                        // message argument comes from StringUtils2.toStringOrDefault over the
                        // cause and the throwable's message.
                        instance.getLogInstance().setSendMode(NeloSendMode.ALL);
                        instance.logFatalWithFlag(throwable,
                                StringUtils2.toStringOrDefault(throwable.getCause(), throwable.getMessage()),
                                throwable.toString(), null, true);
                        continue;
                    }
                    instance.getLogInstance().setSendMode(NeloSendMode.ALL);
                    // Without a throwable, a fixed placeholder text is logged as the fatal entry.
                    instance.logFatal((Throwable) null, "Nelo2 Crash Log", "Nelo2 Crash Log");
                }
                continue;
            }
            Log.e(TAG, "[Nelo2] Nelo need initialized.");
        }
    }

    public NeloCallback getListener() { return this.listener; }

    /**
     * Packs the throwable and the current LogManager settings into a BrokenInfo extra, alongside
     * the session id, so CrashReportActivity can rebuild its dialog and settings from the intent
     * alone. Nothing happens without an Application, and any exception while building or starting
     * is logged and swallowed so the crash path continues.
     */
    public void startCrashActivity(Throwable throwable) {
        if (this.application != null) {
            Intent intent = new Intent(this.application, CrashReportActivity.class);
            try {
                BrokenInfo info = new BrokenInfo();
                info.setThrowable(throwable);
                info.setResDialogIcon(LogManager.getDialogResources().getIcon());
                info.setResDialogTitle(LogManager.getDialogResources().getTitle());
                info.setResDialogText(LogManager.getDialogResources().getText());
                info.setCrashReportMode(LogManager.getCrashReportMode());
                info.setNeloSendMode(LogManager.getNeloSendMode());
                info.setNeloEnable(LogManager.isNeloEnable());
                info.setNeloDebug(LogManager.isNeloDebug());
                info.setMaxFileSize(LogManager.getMaxFileSize());
                info.setSendInitLog(LogManager.getSendInitLog());
                intent.putExtra("BROKEN_INFO", info);
                intent.putExtra("SessionID", LogManager.getSessionId());
                // Required because the activity is started from the Application context, which has
                // no task of its own.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.application.startActivity(intent);
            } catch (Exception ex) {
                Log.e(TAG, "[notifyDialog] notifyDialog : " + ex.toString() + " / message : " + ex.getMessage());
            }
        }
    }

    public void setListener(NeloCallback listener) { this.listener = listener; }

    /**
     * Returns false, leaving this handler installed, when no handler existed before it.
     */
    public boolean restoreDefaultHandler() {
        if (this.defaultHandler == null)
            return false;
        Thread.setDefaultUncaughtExceptionHandler(this.defaultHandler);
        return true;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            // In NONE mode nothing is reported; with no previous handler the method simply
            // returns.
            if (this.reportMode == ErrorDialogMode.NONE) {
                DebugLog.log2(this.debug, TAG, "[uncaughtException] CrashReportMode is None. Don't send any infomation");
                DebugLog.log2(this.debug, TAG, "[uncaughtException] error occur : " + throwable.toString() + " / message : " + throwable.getMessage());
                if (this.defaultHandler != null) {
                    this.defaultHandler.uncaughtException(thread, throwable);
                    return;
                }
            } else {
                if (this.reportMode == ErrorDialogMode.SLIENT) {
                    DebugLog.log2(this.debug, TAG, "[uncaughtException] CrashReportMode is SLIENT. Don't ask for user");
                    DebugLog.log2(this.debug, TAG, "[uncaughtException] error occur : " + throwable.toString() + " / message : " + throwable.getMessage());
                    // Blocks the crashing thread for at most two seconds while the report runs on
                    // an AsyncTask thread; a timeout or failure is only logged and the crash is
                    // passed on regardless, so a slow report cannot hold the crash longer than
                    // that.
                    try {
                        (new SilentReportTask(this, thread, throwable)).execute(new Void[0]).get(2L, TimeUnit.SECONDS);
                    } catch (CancellationException cancellationException) {
                        DebugLog.log2(this.debug, TAG, "CancellationException ex: " + cancellationException.toString());
                    } catch (ExecutionException executionException) {
                        DebugLog.log2(this.debug, TAG, "ExecutionException ex: " + executionException.toString());
                    } catch (InterruptedException interruptedException) {
                        DebugLog.log2(this.debug, TAG, "InterruptedException ex: " + interruptedException.toString());
                    } catch (TimeoutException timeoutException) {
                        DebugLog.log2(this.debug, TAG, "TimeoutException ex: " + timeoutException.toString());
                    }
                    if (this.defaultHandler != null) {
                        this.defaultHandler.uncaughtException(thread, throwable);
                        return;
                    }
                    return;
                }

                // DIALOG mode returns without calling the previous handler, because
                // CrashDialogTask starts CrashReportActivity and then kills the process itself.
                if (this.reportMode == ErrorDialogMode.DIALOG) {
                    DebugLog.log2(this.debug, TAG, "[uncaughtException] CrashReportMode is DIALOG.");
                    DebugLog.log2(this.debug, TAG, "[uncaughtException] error occur : " + throwable.toString() + " / message : " + throwable.getMessage());
                    (new CrashDialogTask()).execute(new Throwable[] { throwable });
                    return;
                }
                // Any other mode value is logged as unknown and then passed to the previous
                // handler, as in NONE.
                Log.e(TAG, "[uncaughtException] CrashReportMode is unknown");
                Log.e(TAG, "[uncaughtException] error occur : " + throwable.toString() + " / message : " + throwable.getMessage());
                if (this.defaultHandler != null) {
                    this.defaultHandler.uncaughtException(thread, throwable);
                }
            }
        } catch (Exception exception) {
            // Reached if the handling above throws; the original throwable is still passed to the
            // previous handler so the crash is not lost.
            Log.e(TAG, "[uncaughtException] error occur : " + throwable.toString() + " / message : " + throwable.getMessage());
            if (this.defaultHandler != null) {
                this.defaultHandler.uncaughtException(thread, throwable);
                return;
            }
        }
    }

    /**
     * Not static, so its background work can call startCrashActivity and killApp on the enclosing
     * handler.
     */
    public class CrashDialogTask extends AsyncTask<Throwable, Void, Void> {
        @Override
        protected Void doInBackground(Throwable... errors) {
            // Exactly one throwable is expected; with none or several, no activity is started but
            // the process is still killed.
            if (errors != null && errors.length == 1) {
                startCrashActivity(errors[0]);
            } else {
                Log.e(TAG, "[CrashReportDialogAsyncTask] doInBackground : errors is null or length is not 1");
            }
            killApp();
            return null;
        }
    }

    /**
     * Static and holding the handler weakly, so the pending task does not itself keep the handler
     * reachable; if the handler has been collected, the task does nothing.
     */
    private static class SilentReportTask extends AsyncTask<Void, Void, Void> {
        private final WeakReference<CrashHandler> handlerRef;
        private final Thread thread;
        private final Throwable throwable;

        SilentReportTask(CrashHandler crashHandler, Thread thread, Throwable throwable) {
            this.handlerRef = new WeakReference<CrashHandler>(crashHandler);
            this.thread = thread;
            this.throwable = throwable;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            CrashHandler handler = this.handlerRef.get();
            if (handler == null)
                return null;
            // A listener can veto the report through handleThrowable; reset is called only after a
            // report that went through.
            if (handler.listener != null) {
                if (handler.listener.handleThrowable(this.throwable)) {
                    handler.reportSessions(this.thread, this.throwable);
                    handler.listener.reset();
                }
            } else {
                handler.reportSessions(this.thread, this.throwable);
            }
            return null;
        }
    }
}
