/*
 * Drains the shared LogQueue forever on its own thread, looking up a transport for each event by
 * the event's default name and handing the event to it.
 */
package com.navercorp.nelo2.android;

import android.os.SystemClock;
import android.util.Log;

import com.navercorp.nelo2.android.util.DebugLog;

class LogSendThread extends Thread {

    private static final String TAG = "[NELO2]";
    private LogQueue logQueue = null;
    private boolean debugEnabled = false;

    public LogSendThread(LogQueue _logQueue) {
        logQueue = _logQueue;
    }

    public LogQueue getLogQueue() {
        return logQueue;
    }

    public void setDebugEnabled(boolean v) {
        debugEnabled = v;
    }

    public void setLogQueue(LogQueue logQueue) {
        this.logQueue = logQueue;
    }

    @Override
    public void run() {
        while (true) {
            try {
                NeloEvent event = null;
                // Takes only when the queue is non-empty, so take never blocks here; otherwise it
                // sleeps one second and retries, which bounds the polling rate.
                if (logQueue.size() > 0) {
                    event = logQueue.take();
                } else {
                    SystemClock.sleep(1000);
                }

                if (event == null) {
                    continue;
                }

                try {
                    DebugLog.log(debugEnabled, TAG, "[LogSendThread] run : send nelo log");

                    // If no transport is registered under this name, the event is dropped without
                    // being sent.
                    NeloTransport protocol = LogManager.getTransport(event.getDefaultName());
                    if (protocol != null)
                        protocol.sendEvent(event);


                } catch (Exception e) {
                    // 에러가 나도 로그는 계속 돌아가야한다!.
                    android.util.Log.e(TAG, "[LogSendThread] transport.sendThriftEvent(log) error occur : " + e);
                }
            }
            catch(Exception e){
                // The outer catch covers failures outside sending, such as the queue calls; the
                // loop then starts its next pass.
                android.util.Log.e(TAG, "[LogSendThread] run() error occur : " + e);
            }
        }
    }
}
