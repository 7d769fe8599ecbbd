/*
 * Keeps values in one map and their expiry times in another, both with the same keys, and guards
 * both with the object's lock so get and put never interleave.
 */
package com.navercorp.nelo2.android.util;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Map whose entries are forgotten ttl ms after they were put; expired entries are swept at most
 * once per sweepInterval ms.
 */
public class ExpiringCache<K, V> {
    private final long ttl;
    private final long sweepInterval;
    private final Map<K, V> values = new HashMap<>();
    private final Map<K, Long> expiries = new HashMap<>();
    private long lastSweep = 0;

    public ExpiringCache(long ttl, long sweepInterval) {
        this.ttl = ttl;
        this.sweepInterval = sweepInterval;
    }

    public synchronized V get(K key) {
        // elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes, so
        // changing the device time does not change expiry.
        long now = SystemClock.elapsedRealtime();
        if (now - lastSweep >= sweepInterval) {
            lastSweep = now;
            // The keys are copied to an array first, so entries can be removed during the loop.
            for (Object k : expiries.keySet().toArray()) {
                if (expiries.get(k) <= now) {
                    expiries.remove(k);
                    values.remove(k);
                }
            }
        }
        Long expiry = expiries.get(key);
        // The expiry is checked again because a sweep may not have run. For example, an entry put
        // at 5000 with a ttl of 1000 is hidden from 6000 on.
        return expiry != null && expiry > now ? values.get(key) : null;
    }

    public synchronized void put(K key, V value) {
        values.put(key, value);
        expiries.put(key, SystemClock.elapsedRealtime() + ttl);
    }
}
