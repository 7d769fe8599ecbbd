/*
 * Buffers events between producers and a consumer thread in a bounded FIFO guarded by this
 * object's monitor: put appends and wakes waiters, and take blocks until an event arrives.
 */
package com.navercorp.nelo2.android;

import android.util.Log;

import com.navercorp.nelo2.android.util.DebugLog;

import java.util.LinkedList;

class LogQueue {

  private static final String TAG = "[NELO2-LGOCAT] LogQue";
  /**
   * Capacity: once 2000 events are queued, the oldest is discarded before appending, so producers
   * never block.
   */
  private static int MAX_QUEUE_SIZE = 2000;
  private LinkedList<NeloEvent> queue = null;
  private boolean debugEnabled = false;

  public LogQueue() {
    queue = new LinkedList<NeloEvent>();
  }

  public synchronized NeloEvent take() {
    NeloEvent e = queue.poll();

    // Loops because wait can return without an event; an interrupt is logged and waiting resumes
    // rather than returning null.
    while (e == null) {
      try {
        wait();
        e = queue.poll();
      } 
      catch (InterruptedException ex) {
        android.util.Log.e(TAG, "[LogQueue] get InterruptedException occured : " + ex);
      }
    }
    DebugLog.log(debugEnabled, TAG, "[LogQueue] get  called");

    return e;
  }

  public synchronized boolean put(NeloEvent _e) {
    int current =  queue.size();
    DebugLog.log(debugEnabled, TAG, "[LogQueue] put : current / max > " + current + " / " + MAX_QUEUE_SIZE);  
    if (current >= MAX_QUEUE_SIZE) {
      queue.poll();
    }
    if(_e==null)return false;
    queue.offer(_e);

    notifyAll();

    return true;
  }

  public void setDebugEnabled(boolean _v) {
    debugEnabled = _v;
  }

  public synchronized int size() {
    if (queue == null) {
      return -1;
    }
    return queue.size();
  }
}
