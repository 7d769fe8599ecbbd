/*
 * Downloads a file through the Retrofit API's getFile call and streams the response body to
 * dirPath/fileName, yielding the saved file's absolute path. The disk write runs inside flatMap
 * through saveToSingle, and the combined Single is then passed to observableIoToMain.
 * writeResponseBodyToDisk logs and returns null when the body is missing or an IOException occurs.
 */
package com.navercorp.android.selective.livecommerceviewer.common.tools

import com.navercorp.android.selective.livecommerceviewer.api.ShoppingSolreRaRetrofit
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.observableIoToMain
import com.navercorp.android.selective.livecommerceviewer.common.tools.utils.FileChecker
import com.navercorp.android.selective.livecommerceviewer.tools.ViewerLogger
import io.reactivex.Single
import okhttp3.ResponseBody
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

object FileDownloader {

    private val TAG = FileDownloader::class.java.simpleName

    fun downloadFile(downloadUrl: String, dirPath: String, fileName: String): Single<String?> {
        val requestSingle = ShoppingSolreRaRetrofit.api
            .getFile(downloadUrl)
            .flatMap { saveToSingle(dirPath, fileName, it) }
        return observableIoToMain(requestSingle)
    }

    private fun saveToSingle(
        dirPath: String,
        fileName: String,
        it: ResponseBody
    ): Single<String?> {
        // Single.just evaluates its argument eagerly, so the whole disk write runs here, on the
        // thread that delivers the getFile response.
        return Single.just(writeResponseBodyToDisk(it, dirPath, fileName))
    }

    @Throws(IOException::class)
    private fun writeResponseBodyToDisk(
        body: ResponseBody?,
        dirPath: String,
        fileName: String,
    ): String? {
        if (body == null) {
            ViewerLogger.logError(
                TAG,
                "DownloadUtils.writeResponseBodyToDisk > body is null",
            )
            return null
        }
        var inputStream: InputStream? = null
        var outputStream: FileOutputStream? = null
        try {
            FileChecker.ensureDirectory(dirPath)
            val file = File(dirPath, fileName)
            // Copies in 4096-byte chunks, and each write uses only the count that read returned
            // because the last chunk is usually partial; -1 marks the end of the stream.
            val fileReader = ByteArray(4096)
            inputStream = body.byteStream()
            outputStream = FileOutputStream(file)
            while (true) {
                val read = inputStream.read(fileReader)
                if (read == -1) {
                    break
                }
                outputStream.write(fileReader, 0, read)
            }
            outputStream.flush()
            return file.absolutePath
        } catch (e: IOException) {
            ViewerLogger.logError(
                TAG,
                "DownloadUtils.writeResponseBodyToDisk > ${e.message}",
                e,
            )
            return null
        } finally {
            // Both streams are closed whether the copy succeeded or threw; if a failure came
            // before a stream was opened, that stream is still null, hence the safe calls.
            inputStream?.close()
            outputStream?.close()
        }
    }

}
