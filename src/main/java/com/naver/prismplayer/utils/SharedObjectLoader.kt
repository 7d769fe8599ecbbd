/*
 * Loads a native library, first through System.loadLibrary and then, when a Context is given, by
 * absolute path from the app's native library directory and several folders under its data
 * directory. Each failure is logged and the next candidate is tried. The whole sequence is
 * repeated in a retry loop, and the result is true as soon as any load succeeds.
 */
package com.naver.prismplayer.utils

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import com.naver.prismplayer.logger.Logger
import java.io.File

object SharedObjectLoader {
    private const val TAG = "SharedObjectLoader"
    private const val RETRY_COUNT = 3

    @SuppressLint("UnsafeDynamicallyLoadedCode")
    private fun loadLibraryFile(parent: String, libraryName: String): Boolean =
            try {
                val file = File(parent, libraryName)
                if (file.exists()) {
                    System.load(file.absolutePath)
                    true
                } else false
            } catch (t: Throwable) {
                Logger.e(TAG, "loadLibrary: failed to load $parent/$libraryName", t)
                false
            }

    fun loadLibrary(context: Context?, name: String): Boolean {
        // The range 0..RETRY_COUNT includes both ends, so with RETRY_COUNT = 3 there are four
        // passes.
        for (i in 0..RETRY_COUNT) {
            try {
                System.loadLibrary(name)
                return true
            } catch (t: Throwable) {
                Logger.e(TAG, "loadLibrary: System.loadLibrary failed", t)
            }

            // Fall back to loading the library file directly from the app's known directories
            if (context != null) {
                // On Android, name "foo" maps to "libfoo.so"; the literal form is used only when
                // the mapping is empty.
                val libraryName = System.mapLibraryName(name).takeIf { it.isNotEmpty() }
                        ?: "lib$name.so"

                val nativeLibraryDir = context.applicationInfo.nativeLibraryDir
                if (loadLibraryFile(nativeLibraryDir, libraryName)) return true

                if (loadLibraryFile(context.applicationInfo.dataDir + "/lib/", libraryName)) return true
                if (loadLibraryFile(context.applicationInfo.dataDir + "/libs/", libraryName)) return true
                // These two ABI paths cover devices whose libraries were copied into ABI-named
                // subfolders of libs.
                if (loadLibraryFile(context.applicationInfo.dataDir + "/libs/" + Build.CPU_ABI, libraryName)) return true
                if (loadLibraryFile(context.applicationInfo.dataDir + "/libs/" + Build.CPU_ABI2, libraryName)) return true
            }
        }
        // Reached only after every pass fails both the system load and every path.
        return false
    }
}
