/*
 * Provides helpers that close streams without passing on their errors, and one that reads a whole
 * file into memory.
 */
package com.navercorp.nelo2.android.util;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class IoUtils {

    /**
     * Closes a stream that may be null, logging instead of throwing.
     */
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            android.util.Log.w("[NELO2]", "close failed : " + e.getMessage());
        }
    }

    /**
     * Works like close but drops the IOException without logging it.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ignored) {
        }
    }

    public static byte[] readBytes(File file) throws IOException {
        FileInputStream in = new FileInputStream(file);
        try {
            // The array is sized from the file's length at the moment reading begins.
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                // read may return fewer bytes than asked for, so the loop continues from the
                // offset reached so far.
                int n = in.read(bytes, read, bytes.length - read);
                // If the stream ends early, the rest of the array stays zero-filled.
                if (n < 0) break;
                read += n;
            }
            return bytes;
        } finally {
            closeQuietly(in);
        }
    }
}
