package com.garnotra.ec.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Watches the screen while the lock screen is up (registered by LockScreenActivity for SCREEN_ON and
 * SCREEN_OFF): when the screen is turned off again without the push being opened, the lock screen
 * is closed through its finish broadcast, so it does not stay behind the keyguard.
 */
public class ScreenStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            context.sendBroadcast(new Intent(LockScreenActivity.FINISH_ACTION).setPackage(context.getPackageName()));
        }
    }
}
