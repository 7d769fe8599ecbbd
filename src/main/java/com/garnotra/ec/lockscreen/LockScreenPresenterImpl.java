/*
 * Drives the lock screen. The constructor installs a single-click listener on the view that routes
 * to onClick. onIntent reads the notification id and message from the intent and calls start,
 * which initializes the view and shows the data in the locale from settings. The close button
 * finishes the activity. The open button also finishes it, then starts IntroActivity with the
 * message's shop, link type, address and notification id.
 */
package com.garnotra.ec.lockscreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.garnotra.ec.data.source.AppSettings;
import com.garnotra.ec.fcm.FcmData;
import com.garnotra.ec.intro.IntroActivity;
import com.garnotra.ec.utils.OnSingleClickListener;

import res.R2;

public class LockScreenPresenterImpl implements LockScreenContract.LockScreenPresenter {

    /**
     * Taken from the launch intent and passed on to IntroActivity.
     */
    private int notificationId = 0;

    private Context context = null;
    private LockScreenContract.LockScreenView view = null;
    private FcmData fcmData;
    private AppSettings dataSource;

    public LockScreenPresenterImpl(Context context, LockScreenContract.LockScreenView view, AppSettings dataSource) {
        this.context = context;
        this.view = view;
        this.view.setOnSingClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                LockScreenPresenterImpl.this.onClick(v);
            }
        });
        this.dataSource = dataSource;
    }


    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R2.id.finish_button:
                ((Activity)context).finish();
                break;
            case R2.id.open_button:
                ((Activity)context).finish();
                // finish only schedules the close, so the context can still start IntroActivity
                // afterwards.
                openIntroActivity();
                break;
        }
    }

    @Override
    public void onIntent(Intent intent) {
        try {
            // Missing extras or a missing notificationID throw here; the exception is caught and
            // start is not called, so the view stays unfilled.
            notificationId = (int)intent.getExtras().get("notificationID");
            fcmData = (FcmData) intent.getParcelableExtra(LockScreenActivity.FCM_KEY);
            start();
        } catch(Exception e) {}
    }

    @Override
    public void start() {
        view.setPresenter(this);
        view.showData(fcmData, dataSource.getLocale());
    }

    public void openIntroActivity() {
        Intent intent = new Intent(context, IntroActivity.class);

        intent.setFlags(1056768);
        intent.putExtra("CALL_TO_FROM", "FCM");
        intent.putExtra("shop_no", fcmData.getShopNo());
        intent.putExtra("pushlinktype", fcmData.getPushLinkType());
        intent.putExtra("notificationID", notificationId);
        // ADDRESS is the external address for the link type "external" and the regular address
        // otherwise; with a null link type, no ADDRESS extra is added.
        if (fcmData.getPushLinkType() != null) {
            if (fcmData.getPushLinkType().equals("external")) {
                intent.putExtra("ADDRESS", fcmData.getExternalAddress());
            } else {
                intent.putExtra("ADDRESS", fcmData.getAddress());
            }
        }
        // addFlags merges with the flags set above. With SINGLE_TOP and CLEAR_TOP, an existing
        // IntroActivity in the task has the activities above it cleared and receives this intent
        // instead of being recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

}
