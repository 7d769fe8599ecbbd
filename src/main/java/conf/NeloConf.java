/*
 * Runtime retention lets the annotation's values be read by reflection while the app runs.
 * collectorUrl, projectName, projectVersion and protocolFactoryClass have no defaults, so each use
 * of the annotation must give them. Every other element falls back to the default shown.
 */
package conf;

import com.navercorp.nelo2.android.ErrorDialogMode;
import com.navercorp.nelo2.android.LogLevel;
import com.navercorp.nelo2.android.NeloSendMode;
import com.navercorp.nelo2.android.NeloTransport2;
import com.navercorp.nelo2.android.SendInitLogMode;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * nelo2 settings put on the Application class; Nelo2Configuration reads each one when no setter
 * gave it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface NeloConf {
    String collectorUrl();

    String projectName();

    String projectVersion();

    String logType() default "nelo2-log";

    String logSource() default "nelo2-android";

    ErrorDialogMode mode() default ErrorDialogMode.SLIENT;

    NeloSendMode sendMode() default NeloSendMode.ALL;

    SendInitLogMode sendInitLog() default SendInitLogMode.NONE;

    LogLevel logLevel() default LogLevel.DEBUG;

    boolean debug() default false;

    boolean enableSendLogCatMain() default false;

    boolean enableSendLogCatRadio() default false;

    boolean enableSendLogCatEvents() default false;

    /**
     * 0 is never a valid Android resource id, so these three defaults name no resource.
     */
    int resDialogIcon() default 0;

    int resDialogTitle() default 0;

    int resDialogText() default 0;

    /**
     * Only subclasses of NeloTransport2 are accepted here, and the compiler checks this.
     */
    Class<? extends NeloTransport2> protocolFactoryClass();
}
