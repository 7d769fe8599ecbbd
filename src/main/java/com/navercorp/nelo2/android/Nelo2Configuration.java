/*
 * Holds the settings for the logging client and resolves each one in three tiers: a value set
 * through a setter wins, otherwise the value comes from the conf.NeloConf object given to the
 * constructor, otherwise a built-in default applies. The getters resolve on every call, so a
 * setter called later changes what callers see next time, apart from the cached transport factory.
 * The transport factory is built lazily from the class that the NeloConf object names, then
 * cached.
 */
package com.navercorp.nelo2.android;

import android.util.Log;

import java.lang.annotation.Annotation;

public class Nelo2Configuration {
    /**
     * Resource ids use 0 as unset; the getters treat only positive values as an explicit choice.
     */
    private int resDialogIcon = 0;
    private int resDialogTitle = 0;
    private int resDialogText = 0;

    /**
     * May be null; every getter then falls through to a built-in default, except
     * getProtocolFactory, which throws instead.
     */
    private conf.NeloConf neloConf;

    /**
     * Null means unset for these strings; an empty string counts as set and is returned as is.
     */
    private String collectorUrl = null;
    private String projectName = null;
    private String projectVersion = null;
    private String logType = null;
    private String logSource = null;

    /**
     * Null means unset; getMode and getSendMode then resolve through NeloConf or the NeloConstants
     * defaults.
     */
    private ErrorDialogMode mode = null;
    private NeloSendMode sendMode = null;

    /**
     * Boxed so that null can mean not set and let the NeloConf value or default apply; an explicit
     * false still overrides a true from NeloConf.
     */
    private Boolean enableSendLogCatMain;
    private Boolean enableSendLogCatRadio;
    private Boolean enableSendLogCatEvents;
    private Boolean debug;
    private SendInitLogMode sendInitLog = null;

    private LogLevel logLevel = null;

    /**
     * Cached after the first successful getProtocolFactory call.
     */
    private NeloTransport2 protocolFactory;

    public Nelo2Configuration(conf.NeloConf neloConf) {
        this.neloConf = neloConf;
    }

    public void setLogType(String logType) {
        this.logType = logType;
    }

    public void setMode(ErrorDialogMode mode) {
        this.mode = mode;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setProjectVersion(String projectVersion) {
        this.projectVersion = projectVersion;
    }

    public void setResDialogIcon(int resDialogIcon) {
        this.resDialogIcon = resDialogIcon;
    }

    public void setResDialogText(int resDialogText) {
        this.resDialogText = resDialogText;
    }

    public void setResDialogTitle(int resDialogTitle) {
        this.resDialogTitle = resDialogTitle;
    }

    public void setSendInitLog(SendInitLogMode mode) {
        sendInitLog = mode;
    }

    public Class<? extends Annotation> getAnnotationType() {
        return null;
    }

    /**
     * With no setCollectorUrl call and a non-null neloConf, the NeloConf collectorUrl is returned
     * even if it is empty; only a null neloConf reaches the literal default.
     */
    String getCollectorUrl() {
        if (collectorUrl != null) {
            return collectorUrl;
        } else if (neloConf != null) {
            return neloConf.collectorUrl();
        } else {
            return "log-collector.example";
        }
    }

    /**
     * Returning debug unboxes the explicit value; the null check above keeps a null from being
     * unboxed.
     */
    public boolean isDebug() {
        if (debug != null) {
            return debug;
        } else if (neloConf != null) {
            return neloConf.debug();
        } else {
            return NeloConstants.FALSE_VALUE;
        }
    }

    boolean isEnableSendLogCatEvents() {
        if (enableSendLogCatEvents != null) {
            return enableSendLogCatEvents;
        } else if (neloConf != null) {
            return neloConf.enableSendLogCatEvents();
        } else {
            return NeloConstants.DEFAULT_FALSE;
        }
    }

    boolean isEnableSendLogCatMain() {
        if (enableSendLogCatMain != null) {
            return enableSendLogCatMain;
        } else if (neloConf != null) {
            return neloConf.enableSendLogCatMain();
        } else {
            return NeloConstants.DEFAULT_FALSE;
        }
    }

    boolean isEnableSendLogCatRadio() {
        if (enableSendLogCatRadio != null) {
            return enableSendLogCatRadio;
        } else  if(neloConf != null) {
            return neloConf.enableSendLogCatRadio();
        } else {
            return NeloConstants.DEFAULT_FALSE;
        }
    }

    /**
     * Same order as the other getters: the setLogLevel value, then the NeloConf level, then the
     * NeloConstants default.
     */
    LogLevel getLogLevel() {
        if (logLevel != null) {
            return logLevel;
        } else if (neloConf != null) {
            return neloConf.logLevel();
        } else {
            return NeloConstants.DEFAULT_LOG_LEVEL;
        }
    }

    public String getLogSource() {
        if (logSource != null) {
            return logSource;
        } else if (neloConf != null) {
            return neloConf.logSource();
        } else {
            return "nelo2-android";
        }
    }

    public String getLogType() {
        if (logType != null) {
            return logType;
        } else if (neloConf != null) {
            return neloConf.logType();
        } else {
            return "nelo2-log";
        }
    }

    public ErrorDialogMode getMode() {
        if (mode != null) {
            return mode;
        } else if (neloConf != null) {
            return neloConf.mode();
        } else {
            return NeloConstants.DEFAULT_CRASH_REPORT_MODE;
        }
    }

    public String getProjectName() {
        if (projectName != null) {
            return projectName;
        } else if (neloConf != null) {
            return neloConf.projectName();
        } else {
            return "nelo2-android-test";
        }
    }

    public String getProjectVersion() {
        if (projectVersion != null) {
            return projectVersion;
        } else if (neloConf != null) {
            return neloConf.projectVersion();
        } else {
            return "1.0.0";
        }
    }

    /**
     * Without a NeloConf object there is no class to instantiate, which makes getProtocolFactory
     * throw.
     */
    private Class<? extends NeloTransport2> getProtocolFactoryClass() {
        if(neloConf != null) {
            return neloConf.protocolFactoryClass();
        } else {
            return null;
        }
    }

    /**
     * On the first call, instantiates the class through its accessible no-argument constructor and
     * caches the instance, so later calls return the same object. A missing class or a failed
     * instantiation is logged and rethrown as RuntimeException; the cache then stays null, so the
     * next call tries again.
     */
    NeloTransport2 getProtocolFactory() {
        if (protocolFactory == null) {
            Class<? extends NeloTransport2> factoryClass = getProtocolFactoryClass();

            if (factoryClass == null) {
                throw new RuntimeException("Required a ProtocolFactoryClass value in NeloConf annotation.");
            }

            try {
                protocolFactory = factoryClass.newInstance();
            } catch (InstantiationException e) {
                android.util.Log.e("[NELO2] NeloLog", "[Init] : " + e.getMessage());
                throw new RuntimeException("[Init]" + e.getMessage());
            } catch (IllegalAccessException e) {
                android.util.Log.e("[NELO2] NeloLog", "[Init] : " + e.getMessage());
                throw new RuntimeException("[Init]" + e.getMessage());
            }
        }

        return protocolFactory;
    }

    /**
     * A value of 0 or below from setResDialogIcon counts as unset; for example, 0 falls through to
     * NeloConf and, without NeloConf, to the platform's alert icon.
     */
    int getResDialogIcon() {
        if (resDialogIcon > 0) {
            return resDialogIcon;
        } else if (neloConf != null) {
            return neloConf.resDialogIcon();
        } else {
            return android.R.drawable.ic_dialog_alert;
        }
    }

    /**
     * Unlike the icon, the final fallback here is 0, meaning no resource id.
     */
    int getResDialogText() {
        if (resDialogText > 0) {
            return resDialogText;
        } else if (neloConf != null) {
            return neloConf.resDialogText();
        } else {
            return 0;
        }
    }

    int getResDialogTitle() {
        if (resDialogTitle > 0) {
            return resDialogTitle;
        } else if (neloConf != null) {
            return neloConf.resDialogTitle();
        } else {
            return 0;
        }
    }

    SendInitLogMode getSendInitLog() {
        if (sendInitLog != null) {
            return sendInitLog;
        } else if (neloConf != null) {
            return neloConf.sendInitLog();
        } else {
            return NeloConstants.DEFAULT_SEND_INIT_LOG;
        }
    }

    NeloSendMode getSendMode() {
        if (sendMode != null) {
            return sendMode;
        } else if (neloConf != null) {
            return neloConf.sendMode();
        } else {
            return NeloConstants.DEFAULT_SEND_MODE;
        }
    }

    /**
     * Passing null restores the NeloConf or default URL.
     */
    public void setCollectorUrl(String url) {
        collectorUrl = url;
    }

    /**
     * Prints the raw fields rather than the resolved values, so settings that come from NeloConf
     * or defaults show here as null or 0.
     */
    @Override
    public String toString() {
        return "Nelo2Configuration{" +
                "resDialogIcon=" + resDialogIcon +
                ", resDialogTitle=" + resDialogTitle +
                ", resDialogText=" + resDialogText +
                ", neloConf=" + neloConf +
                ", collectorUrl='" + collectorUrl + '\'' +
                ", projectName='" + projectName + '\'' +
                ", projectVersion='" + projectVersion + '\'' +
                ", logType='" + logType + '\'' +
                ", logSource='" + logSource + '\'' +
                ", mode=" + mode +
                ", sendMode=" + sendMode +
                ", enableSendLogCatMain=" + enableSendLogCatMain +
                ", enableSendLogCatRadio=" + enableSendLogCatRadio +
                ", enableSendLogCatEvents=" + enableSendLogCatEvents +
                ", debug=" + debug +
                ", sendInitLog=" + sendInitLog +
                ", logLevel=" + logLevel +
                '}';
    }

    /**
     * Stores a boxed value, so after this call isDebug ignores NeloConf.
     */
    public void setDebug(boolean enable) {
        debug = enable;
    }

    public void setEnableSendLogCatEvents(boolean enable) {
        enableSendLogCatEvents = enable;
    }

    public void setEnableSendLogCatMain(boolean enable) {
        enableSendLogCatMain = enable;
    }

    public void setEnableSendLogCatRadio(boolean enable) {
        enableSendLogCatRadio = enable;
    }

    /**
     * A null level clears the override and restores the NeloConf or default resolution.
     */
    public void setLogLevel(LogLevel level) {
        logLevel = level;
    }

    public void setLogSource(String source) {
        logSource = source;
    }

}
