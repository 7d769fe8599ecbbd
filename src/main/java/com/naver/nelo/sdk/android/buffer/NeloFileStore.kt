package com.naver.nelo.sdk.android.buffer

import com.naver.nelo.sdk.android.AppLogger
import com.naver.nelo.sdk.android.logger.NeloLogger
import com.naver.nelo.sdk.android.utils.getFilesDirInternal
import com.naver.nelo.sdk.android.utils.innerLogger
import java.io.File

/**
 * The small files of the SDK (install id, saved project versions), as plain UTF-8 text.
 */
internal object NeloFileStore {
    val instance: NeloFileStore
        get() = this

    /** Makes sure the files directory exists. */
    fun initialize() {
        File(AppLogger.context.getFilesDirInternal()).mkdirs()
    }

    fun write(text: String, file: File) {
        try {
            file.parentFile?.mkdirs()
            file.writeText(text, Charsets.UTF_8)
        } catch (e: Exception) {
            NeloLogger.warn(innerLogger, "NeloFileStore, write error $file", e)
        }
    }

    fun read(file: File?, default: String): String {
        return try {
            if (file != null && file.isFile) file.readText(Charsets.UTF_8).ifEmpty { default } else default
        } catch (e: Exception) {
            NeloLogger.warn(innerLogger, "NeloFileStore, read error $file", e)
            default
        }
    }

    /** Keeps a name usable in a file name: anything but letters, digits, '.', '_' and '-' becomes '_'. */
    fun sanitize(name: String): String = name.replace(Regex("[^A-Za-z0-9._-]"), "_")
}
