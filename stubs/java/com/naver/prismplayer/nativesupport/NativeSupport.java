package com.naver.prismplayer.nativesupport;

import android.content.Context;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Stand-in for the player's native library (NativeSupport), which can't be had here. {@link #getKey}
 * answers key N from a settings file, {@code key.N=VALUE} a line: the file named by the system property
 * {@code prismplayer.keys} (a run or a test writes it with this machine's loopback addresses), else
 * {@code target/prismplayer-keys.properties}. A key the file does not hold is null. The file is read
 * on each call, so a test can point it elsewhere. Only {@link #getKey} is written; the zip members
 * (NativeZipArchive) are not called by any job in the build.
 */
public final class NativeSupport {
    private NativeSupport() {
    }

    public static String getKey(Context context, int n) {
        Properties keys = new Properties();
        try (InputStream in = new FileInputStream(
                System.getProperty("prismplayer.keys", "target/prismplayer-keys.properties"))) {
            keys.load(in);
        } catch (IOException e) {
            return null;
        }
        return keys.getProperty("key." + n);
    }
}
