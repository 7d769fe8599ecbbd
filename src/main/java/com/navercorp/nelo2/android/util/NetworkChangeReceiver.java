/*
 * Reacts to connectivity broadcasts by telling each initialized log instance to resend stored logs
 * when the network suits its send mode. On a connectivity change whose active network is connected
 * or connecting, it walks LogManager's instances and skips null or uninitialized ones. For each
 * remaining instance it checks NetworkUtils.isConnectedForTarget with that instance's mode and, if
 * true, starts the file queue's asynchronous scan of existing logs.
 */
package com.navercorp.nelo2.android.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.navercorp.nelo2.android.LogManager;
import com.navercorp.nelo2.android.NeloLogInstance;
import com.navercorp.nelo2.android.NeloDeviceLogStore;
import com.navercorp.nelo2.android.NeloSendMode;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class NetworkChangeReceiver extends BroadcastReceiver {

    private static final String logTag = "[NELO2]";

    @Override
    public void onReceive(Context context, Intent intent) {

        // Debug output is printed only when session logging is on.
        boolean isDebug = LogManager.isSendSessionLog();

        ConnectivityManager cm = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        // Other actions, no active network, or a network that is neither connected nor connecting
        // are ignored.
        if (intent.getAction().equalsIgnoreCase(ConnectivityManager.CONNECTIVITY_ACTION) && activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
            try {
                DebugLog.log(isDebug, logTag, "Network " + activeNetwork.getTypeName() + " connected");

                final Map<String, NeloLogInstance> instances = LogManager.getInstances();
                Set<Map.Entry<String, NeloLogInstance>> entrySet = instances.entrySet();
                Iterator<Map.Entry<String, NeloLogInstance>> iterator = entrySet.iterator();
                while (iterator.hasNext()) {
                    final Map.Entry<String, NeloLogInstance> entry = iterator.next();
                    final String projectName = entry.getKey();
                    final NeloLogInstance logInstance = entry.getValue();
                    if (logInstance == null || !logInstance.isNeloInitialized()) {
                        continue;
                    }
                    NeloDeviceLogStore logStore = logInstance.getFileQueue();
                    final NeloSendMode sendMode = logInstance.getNeloSendMode();

                    // For SESSION_BASE mode this is always false, so such instances never resend
                    // from here.
                    if(NetworkUtils.isConnectedForTarget(context, sendMode)) {
                        logStore.checkExistingLogAsync();
                    }
                }
            } catch (Exception e) {
                // An exception ends the loop for the remaining instances; it is logged, not
                // rethrown, so the broadcast never fails.
                DebugLog.log(isDebug, logTag, "Network check error occur : " + e.toString() + " / message : " + e.getMessage());
            }
        }
    }
}
