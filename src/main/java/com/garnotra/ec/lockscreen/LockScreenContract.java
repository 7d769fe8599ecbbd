/*
 * Pairs a view that shows push-message data in a chosen locale with a presenter that takes the
 * launching intent and the button clicks.
 */
package com.garnotra.ec.lockscreen;

import android.content.Intent;
import android.view.View;

import com.garnotra.ec.base.BaseView;
import com.garnotra.ec.fcm.FcmData;

import java.util.Locale;

public class LockScreenContract {
    interface LockScreenView extends BaseView<LockScreenPresenter> {
        void showData(FcmData fcmData, Locale locale);
    }

    interface LockScreenPresenter {
        void onClick(View view);

        void start();
        void onIntent(Intent intent);
    }
}
