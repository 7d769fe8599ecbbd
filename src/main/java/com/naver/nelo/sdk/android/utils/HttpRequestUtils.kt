/*
 * Sends a gzip-compressed JSON body by POST and returns the raw response text. postRequest builds
 * the URL, sets timeouts and headers, and streams the compressed body. It then reads either the
 * response or the error stream into memory and raises ResponseErrorException for any status other
 * than 200. Malformed URLs and I/O failures become ConnectErrorException, and every stream opened
 * is closed in the finally block.
 */
package com.naver.nelo.sdk.android.utils

import com.naver.nelo.sdk.android.exceptions.ConnectErrorException
import com.naver.nelo.sdk.android.exceptions.ResponseErrorException
import com.naver.nelo.sdk.android.logger.logDebug
import com.naver.nelo.sdk.android.logger.logError
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.util.zip.GZIPOutputStream

/**
 * http request utils.<br></br>
 */
object HttpRequestUtils {
    fun getInstance(): HttpRequestUtils = this
    @Throws(IOException::class)
    fun openHttpConnection(url: URL): HttpURLConnection {
        // A non-HTTP URL such as file: fails this cast with ClassCastException, which postRequest
        // rethrows unchanged through its generic catch.
        return url.openConnection() as HttpURLConnection
    }

    /**
     * post request
     */
    @Throws(ResponseErrorException::class, ConnectErrorException::class)
    fun postRequest(requestUrl: String?, params: String?): String {
        // ret is returned only after a 200 response, so it holds the body or stays empty when
        // there is none.
        var ret = ""
        var os: OutputStream? = null
        var output: ByteArrayOutputStream? = null
        var input: InputStream? = null
        try {
            // A null or badly formed address throws MalformedURLException here.
            val url = URL(requestUrl)

            val postConnection = openHttpConnection(url)

            postConnection.requestMethod = "POST"
            postConnection.connectTimeout = SdkDefaults.CONNECTION_TIMEOUT
            postConnection.readTimeout = SdkDefaults.READ_TIMEOUT
            postConnection.setRequestProperty("User-Agent",
                    System.getProperty("http.agent"))
            postConnection.setRequestProperty("Accept",
                    "application/json")
            postConnection.setRequestProperty("Content-Type",
                    "application/json")
            // This header must match the GZIPOutputStream wrapping the body below, so the server
            // knows to decompress it.
            postConnection.setRequestProperty("Content-Encoding",
                    "gzip")
            // A chunk length of 0 selects the default chunk size; chunking lets the body go out
            // without a Content-Length, which is unknown before compression finishes.
            postConnection.setChunkedStreamingMode(0)
            postConnection.doInput = true
            // SetDoInput: Set to true if this URLConnection will be used for input.
            postConnection.doOutput = true
            // SetDoOutput: Set to true if this URLConnection will be used for output.
            postConnection.useCaches = false
            os = postConnection.outputStream
            // syncFlush true makes flush() push the compressed bytes out; close() writes the gzip
            // trailer and also closes os, so a null params still sends a valid empty gzip stream.
            val gzos = GZIPOutputStream(os, 4096, true)
            if (params != null) {
                // Kotlin's toByteArray encodes as UTF-8.
                gzos.write(params.toByteArray())
            }
            gzos.flush()
            gzos.close()
            // getOutputStream already opened the connection, so this call is ignored and the
            // request is sent by reading the response code.
            postConnection.connect()
            val responseCode = postConnection.responseCode
            // A non-200 response reads the error stream, which can be null; the loop checks for
            // null and leaves ret empty.
            input = if (responseCode != HttpURLConnection.HTTP_OK) {
                postConnection.errorStream
            } else {
                postConnection.inputStream
            }
            output = ByteArrayOutputStream()
            val buf = ByteArray(1024)
            var readBytes = 0
            while (input != null && input.read(buf).also { readBytes = it } != -1) {
                output.write(buf, 0, readBytes)
            }
            // Bytes are decoded with the platform default charset.
            ret = output.toString() // Return response message (String: Raw content)
            InternalUtils.getInnerLogger().logDebug("http_code: $responseCode, ret_content: $ret")
            // Any code other than 200, including other 2xx codes, is turned into an exception
            // carrying the code, after the body has been logged.
            if (responseCode != HttpURLConnection.HTTP_OK) {
                throw ResponseErrorException(String.format(
                        "flush failure\nURL '%s'\nresponse '%s'\nresponse code is '%s'",
                        requestUrl, ret, responseCode), responseCode)
            }
        } catch (e: MalformedURLException) {
            // MalformedURLException is an IOException, so its clause must come first to get its
            // own log message; both become ConnectErrorException.
            InternalUtils.getInnerLogger().logError("postRequest, MalformedURLException", t = e)
            throw ConnectErrorException(e)
        } catch (e: IOException) {
            InternalUtils.getInnerLogger().logError("postRequest, io exception", t = e)
            throw ConnectErrorException(e)
        } catch (e: ResponseErrorException) {
            InternalUtils.getInnerLogger().logError("postRequest, response error", t = e)
            throw e
        } catch (e: Exception) {
            // Other failures, such as the cast error above, are logged and rethrown as they are.
            InternalUtils.getInnerLogger().logError("postRequest, unknow error", t = e)
            throw e
        } finally {
            // An IOException from one close skips the closes after it and is only logged.
            try {
                output?.close()
                input?.close()
                os?.close()
            } catch (e: IOException) {
                InternalUtils.getInnerLogger().logError("postRequest, close error", t = e)
            }
        }
        return ret
    }
}
