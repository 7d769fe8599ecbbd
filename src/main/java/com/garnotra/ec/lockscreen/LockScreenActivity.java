/*
 * Shows a push message above the keyguard and turns the screen on. onCreate sets the window flags
 * before super. It registers receivers for screen on/off and for a finish broadcast, then builds a
 * ConstraintLayout holding a LockScreenLayout. Next it creates the presenter and passes it the
 * launching intent, so the presenter can read the message and fill the view. The screen closes
 * when the finish broadcast arrives, when the user leaves it, or when the presenter finishes it.
 * finish unregisters the receivers and removes the task.
 */
package com.garnotra.ec.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.garnotra.ec.data.source.AppSettings;
import com.garnotra.ec.firebase.AnalyticsActivity;

import res.R2;

public class LockScreenActivity extends AnalyticsActivity {

    /**
     * Intent extra key under which the message data arrives; the presenter reads it with this
     * constant.
     */
    public static final String FCM_KEY = "FCM";
    /**
     * Broadcast action that closes this screen through finishReceiver.
     */
    public static final String FINISH_ACTION = "lockscreenActivity_finish";

    ScreenStateReceiver screenReceiver;

    LockScreenContract.LockScreenPresenter presenter = null;
    LockScreenLayout view = null;


    /**
     * Registered in registerReceivers and unregistered in finish.
     */
    BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LockScreenActivity.this.finish();
        }
    };


    private void setupLockScreenWindow() {
        lockOrientation();
        // From API 27 the Activity methods replace the window flags that are used on older
        // versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
            setTurnScreenOn(true);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
    }

    @Override
    public void finish() {
        // Clearing each field after unregistering makes a second call to finish skip the
        // unregister step.
        if(screenReceiver != null) {
            try {
                unregisterReceiver(screenReceiver);
                screenReceiver = null;
            }catch(Exception e) {

            }
        }
        if(finishReceiver != null) {
            unregisterReceiver(finishReceiver);
            finishReceiver = null;
        }
        // finishAndRemoveTask also drops the task from the recent apps list.
        finishAndRemoveTask();
        super.finish();
    }


    protected void createPresenter() {
        presenter = new LockScreenPresenterImpl(this, view, AppSettings.getInstance());
    }

    public void lockOrientation() {
        // SCREEN_ORIENTATION_LOCKED keeps whatever orientation the screen has when the activity
        // starts.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
    }

    public void registerReceivers() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        screenReceiver = new ScreenStateReceiver();
        registerReceiver(screenReceiver, filter);

        IntentFilter finishfilter = new IntentFilter();
        finishfilter.addAction(FINISH_ACTION);
        registerReceiver(finishReceiver, finishfilter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Lock-screen flags and the orientation lock are applied before super.onCreate and before
        // any content is added.
        setupLockScreenWindow();
        super.onCreate(savedInstanceState);
        registerReceivers();

        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);

        ViewGroup rl = new ConstraintLayout(this);
        // The layout must exist before createPresenter, whose constructor installs the click
        // listener on it.
        view = new LockScreenLayout(this);
        rl.addView(view);
        setContentView(rl, layoutParams);

        createPresenter();
        // The presenter reads the message from the intent, and only then initializes and fills the
        // view.
        presenter.onIntent(getIntent());

        overridePendingTransition(R2.anim.lock_screen_enter, R2.anim.lock_screen_exit);
    }

    @Override
    protected void onUserLeaveHint() {
        // onUserLeaveHint fires when the user navigates away by choice, such as pressing Home, so
        // the screen is closed instead of left in the background.
        super.onUserLeaveHint();
        finish();
    }
}
