/*
 * Wraps a native zip handle obtained from NativeSupport. Open creates the handle, readEntry reads
 * a named entry into a ByteBuffer, and close releases it, with finalize calling close as a
 * fallback. A handle of 0 marks the archive as closed.
 */
package com.naver.prismplayer.nativesupport;

import android.content.Context;

import java.nio.ByteBuffer;

public final class NativeZipArchive {
    private long nativeHandle;

    static {
        // Runs NativeSupport.load once when the class loads, before any instance can call the
        // native zip functions.
        NativeSupport.load();
    }

    private NativeZipArchive(Context context, String path) {
        this.nativeHandle = NativeSupport.openZip(context, path);
    }

    public static NativeZipArchive open(Context context, String path) {
        return new NativeZipArchive(context, path);
    }

    @Override
    protected void finalize() throws Throwable {
        close();
        super.finalize();
    }

    /**
     * Zeroing the handle after closeZip makes repeated close calls, including the one from
     * finalize, skip the native release.
     */
    public synchronized void close() {
        long handle = this.nativeHandle;
        if (handle != 0) {
            NativeSupport.closeZip(handle);
            this.nativeHandle = 0;
        }
    }

    /**
     * Returns -1 once closed, or when openZip yielded 0, and otherwise passes the native result
     * through. Sharing the lock with close means a read never overlaps the release.
     */
    public synchronized long readEntry(String entryName, ByteBuffer buffer) {
        long handle = this.nativeHandle;
        if (handle == 0) {
            return -1;
        }
        return NativeSupport.readZipEntry(handle, entryName, buffer);
    }
}
