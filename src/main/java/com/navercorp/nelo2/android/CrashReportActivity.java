/*
 * Shows the crash dialog launched by CrashHandler. onCreate reads the session id and BrokenInfo
 * extras, copies the captured LogManager settings back, and builds an AlertDialog whose text,
 * title and icon come from resource ids when those are positive and from built-in defaults
 * otherwise. Choosing the -1 button sends the crash through LogManager before the activity
 * finishes; any other button just finishes it.
 */
package com.navercorp.nelo2.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.navercorp.nelo2.android.errorreport.BrokenInfo;
import com.navercorp.nelo2.android.util.StringUtils2;

public class CrashReportActivity extends Activity implements DialogInterface.OnClickListener {
    private static final String TAG = "[NELO2]";
    AlertDialog dialog;
    private BrokenInfo brokenInfo = null;
    /**
     * Fallback dialog text, used when no BrokenInfo arrived or its text resource id is not
     * positive.
     */
    private String message = "An unexpected error occurred forcing the application to stop. Please help us fix this by sending us error data, all you have to do is click OK.";
    private String sessionId = "-";
    private String title = "App has crashed.";

    private View buildContentView(Bundle savedInstanceState) {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(10, 10, 10, 10);
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        linearLayout.setFocusable(true);
        linearLayout.setFocusableInTouchMode(true);
        ScrollView scrollView = new ScrollView(this);
        // Weight 1.0 lets the scroll view take the free height of the outer layout, so long text
        // scrolls inside it.
        linearLayout.addView(scrollView, new LinearLayout.LayoutParams(-1, -1, 1.0F));
        LinearLayout innerLayout = new LinearLayout(this);
        innerLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(innerLayout);
        TextView textView = new TextView(this);
        // A positive id is treated as a string resource and passed to setText(int).
        if (this.brokenInfo == null || this.brokenInfo.getResDialogText() <= 0) {
            textView.setText(this.message);
        } else {
            textView.setText(this.brokenInfo.getResDialogText());
        }
        innerLayout.addView(textView);
        return linearLayout;
    }

    private void sendReport() {
        if (this.brokenInfo != null) {
            Throwable throwable = this.brokenInfo.getThrowable();
            // Sends the captured throwable together with the session id from the intent; without a
            // BrokenInfo only a placeholder crash log is written.
            LogManager.sendCrashReport(this.brokenInfo, StringUtils2.toStringOrDefault(throwable.getCause(), throwable.getMessage()), throwable.toString(), null, this.sessionId);
        } else {
            LogManager.logCrash(null, "Nelo2 Crash Log", "Nelo2 Crash Log");
        }
    }

    protected void cancelNotification() {
        ((NotificationManager)getSystemService(NOTIFICATION_SERVICE)).cancel(666);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Only which == -1 sends the report; the activity finishes for any button.
        if (which == -1)
            sendReport();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        this.sessionId = StringUtils2.nonEmptyOrDefault(getIntent().getStringExtra("SessionID"), "-");
        this.brokenInfo = getIntent().<BrokenInfo>getParcelableExtra("BROKEN_INFO");
        // Settings from BrokenInfo override LogManager only when present: null wrappers and
        // non-positive resource ids or file sizes leave the current values and the default title
        // in place.
        if (this.brokenInfo != null) {
            if (this.brokenInfo.getResDialogIcon() > 0)
                builder.setIcon(this.brokenInfo.getResDialogIcon());
            if (this.brokenInfo.getResDialogTitle() > 0) {
                builder.setTitle(this.brokenInfo.getResDialogTitle());
            } else {
                builder.setTitle(this.title);
            }
            if (this.brokenInfo.getCrashReportMode() != null)
                LogManager.setCrashReportMode(this.brokenInfo.getCrashReportMode());
            if (this.brokenInfo.getNeloSendMode() != null)
                LogManager.setNeloSendMode(this.brokenInfo.getNeloSendMode());
            if (this.brokenInfo.getNeloEnable() != null)
                LogManager.setNeloEnable(this.brokenInfo.getNeloEnable().booleanValue());
            if (this.brokenInfo.getNeloDebug() != null)
                LogManager.setNeloDebug(this.brokenInfo.getNeloDebug().booleanValue());
            if (this.brokenInfo.getMaxFileSize() > 0)
                LogManager.setMaxFileSize(this.brokenInfo.getMaxFileSize());
            if (this.brokenInfo.getSendInitLog() != null)
                LogManager.setSendInitLog(this.brokenInfo.getSendInitLog());
        }
        builder.setView(buildContentView(savedInstanceState));
        builder.setPositiveButton(17039370, this);
        builder.setNegativeButton(17039360, this);
        // Any notification posted under id 666 is cancelled before the dialog is shown.
        cancelNotification();
        this.dialog = builder.create();
        // Touches outside the dialog do not dismiss it, so it is closed through a button and
        // onClick.
        this.dialog.setCanceledOnTouchOutside(false);
        this.dialog.show();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
