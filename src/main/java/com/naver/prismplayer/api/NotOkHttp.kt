/*
 * Sends GET and POST requests over HttpURLConnection and wraps each in an HttpCall that sends
 * nothing until execute or executeAsSingle runs it. Http.get and Http.post pass the address
 * through encrypt with the hmac key. Then request logs the outgoing call when a tag is given,
 * opens the connection through makeConnection, reads the status and any text body through
 * readBody, logs the reply and disconnects. makeConnection either lets HttpURLConnection follow
 * redirects itself or, when cross-protocol redirects are allowed, follows them by hand with
 * RedirectResolver. The Uri, String and HttpUrl extensions only forward their arguments to Http.
 */
package com.naver.prismplayer.api

import android.net.Uri
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.utils.encrypt
import io.reactivex.Single
import java.io.IOException
import java.net.URLEncoder
import com.naver.prismplayer.utils.readAsString
import java.io.InputStream
import java.io.StringReader
import java.net.HttpURLConnection
import java.net.HttpURLConnection.HTTP_MOVED_PERM
import java.net.HttpURLConnection.HTTP_MOVED_TEMP
import java.net.HttpURLConnection.HTTP_MULT_CHOICE
import java.net.HttpURLConnection.HTTP_SEE_OTHER
import java.net.NoRouteToHostException
import java.net.URL
import java.nio.charset.Charset
import java.util.Locale
import java.util.zip.GZIPInputStream
import kotlin.jvm.JvmOverloads

/**
 * Writes one "key: value" line per header, in the map's iteration order.
 */
private fun StringBuilder.appendHeaders(headers: Map<String, String>) = apply {
    headers.forEach { (key, value) ->
        append(key).append(": ").append(value).append("\n")
    }
}

/**
 * Appends the text line by line and does nothing for null; with ellipsis, a line equal to the one
 * just before it is dropped, so the lines a, a, b are written as a, b.
 */
private fun StringBuilder.appendMultilineText(text: String?, ellipsis: Boolean = false) = apply {
    text?.let {
        var previous: String? = null
        StringReader(it).readLines().forEach { line ->
            if (ellipsis && line == previous)
                return@forEach
            previous = line
            append(line).append("\n")
        }
    }
}

/**
 * Logs the built text one line per Logger.log call under the tag; the builder itself is not
 * cleared.
 */
private fun StringBuilder.flush(tag: String) {
    StringReader(toString()).readLines().forEach {
        Logger.log(tag, it)
    }
}

private fun HttpURLConnection.hasTextBody() = (contentLength > 0 || getHeaderField("Transfer-Encoding") == "chunked") &&
    contentType?.lowercase(Locale.US)?.let { type ->
        type.contains("application/xml") || type.contains("application/json")
                || type.contains("application/x-mpegurl") || type.startsWith("text/")
    } == true

/**
 * Puts the argument in front, so "b".prefix("a") is "ab".
 */
fun String.prefix(prefix: String) = "$prefix${this}"

/**
 * Runs the block and drops any exception it throws.
 */
private fun quite(block: () -> Unit) {
    kotlin.runCatching { block() }
}

/**
 * Adds only the missing quote: abc, "abc and abc" all become "abc" in quotes; a lone quote
 * character both starts and ends with a quote and is returned unchanged.
 */
@Suppress("unused")
fun String.quote(): String = if (startsWith("\"") || endsWith("\"")) {
    when {
        !startsWith("\"") -> "\"${this}"
        !endsWith("\"") -> "${this}\""
        else -> this
    }
} else {
    "\"${this}\""
}

/**
 * Forwards to Http.get with the Uri's string form; the returned HttpCall sends nothing until it is
 * executed.
 */
@JvmOverloads
fun Uri.httpGet(
    headers: Map<String, String> = mapOf(),
    hmac: String? = null,
    allowCrossProtocolRedirects: Boolean = false,
    connectTimeoutMillis: Int = 15_000,
    readTimeoutMillis: Int = 15_000,
    logging: String? = null,
    withCookie: Boolean = true,
    encodeQueries: Boolean = true
) = Http.get(
    url = toString(),
    headers = headers,
    hmac = hmac,
    allowCrossProtocolRedirects = allowCrossProtocolRedirects,
    connectTimeoutMillis = connectTimeoutMillis,
    readTimeoutMillis = readTimeoutMillis,
    logging = logging,
    withCookie = withCookie,
    encodeQueries = encodeQueries
)

@JvmOverloads
fun Uri.httpPost(
    headers: Map<String, String> = mapOf(),
    body: String,
    hmac: String? = null,
    allowCrossProtocolRedirects: Boolean = false,
    connectTimeoutMillis: Int = 15_000,
    readTimeoutMillis: Int = 15_000,
    logging: String? = null
) = Http.post(
    url = toString(),
    headers = headers,
    httpBody = body,
    hmac = hmac,
    allowCrossProtocolRedirects = allowCrossProtocolRedirects,
    connectTimeoutMillis = connectTimeoutMillis,
    readTimeoutMillis = readTimeoutMillis,
    logging = logging
)

/**
 * Unlike the Uri form, its default headers come from Http.headers() with no arguments, which
 * yields an empty map.
 */
@JvmOverloads
fun String.httpGet(
    headers: Map<String, String> = Http.headers(),
    hmac: String? = null,
    allowCrossProtocolRedirects: Boolean = false,
    connectTimeoutMillis: Int = 15_000,
    readTimeoutMillis: Int = 15_000,
    logging: String? = null,
    withCookie: Boolean = true,
    encodeQueries: Boolean = true
) = Http.get(
    url = this,
    headers = headers,
    hmac = hmac,
    allowCrossProtocolRedirects = allowCrossProtocolRedirects,
    connectTimeoutMillis = connectTimeoutMillis,
    readTimeoutMillis = readTimeoutMillis,
    logging = logging,
    withCookie = withCookie,
    encodeQueries = encodeQueries
)

@JvmOverloads
fun String.httpPost(
    headers: Map<String, String> = mapOf(),
    body: String,
    hmac: String? = null,
    allowCrossProtocolRedirects: Boolean = false,
    connectTimeoutMillis: Int = 15_000,
    readTimeoutMillis: Int = 15_000,
    logging: String? = null
) = Http.post(
    url = this,
    headers = headers,
    httpBody = body,
    hmac = hmac,
    allowCrossProtocolRedirects = allowCrossProtocolRedirects,
    connectTimeoutMillis = connectTimeoutMillis,
    readTimeoutMillis = readTimeoutMillis,
    logging = logging
)

@JvmOverloads
internal fun HttpUrl.httpGet(
    headers: Map<String, String> = mapOf(),
    hmac: String? = null,
    allowCrossProtocolRedirects: Boolean = false,
    connectTimeoutMillis: Int = 15_000,
    readTimeoutMillis: Int = 15_000,
    logging: String? = null,
    withCookie: Boolean = true,
    encodeQueries: Boolean = true
) = Http.get(
    url = toString(),
    headers = headers,
    hmac = hmac,
    allowCrossProtocolRedirects = allowCrossProtocolRedirects,
    connectTimeoutMillis = connectTimeoutMillis,
    readTimeoutMillis = readTimeoutMillis,
    logging = logging,
    withCookie = withCookie,
    encodeQueries = encodeQueries
)

@JvmOverloads
internal fun HttpUrl.httpPost(
    headers: Map<String, String> = mapOf(),
    body: String,
    hmac: String? = null,
    allowCrossProtocolRedirects: Boolean = false,
    connectTimeoutMillis: Int = 15_000,
    readTimeoutMillis: Int = 15_000,
    logging: String? = null
) = Http.post(
    url = toString(),
    headers = headers,
    httpBody = body,
    hmac = hmac,
    allowCrossProtocolRedirects = allowCrossProtocolRedirects,
    connectTimeoutMillis = connectTimeoutMillis,
    readTimeoutMillis = readTimeoutMillis,
    logging = logging
)

/**
 * Parses the string as a Uri, so it shares that overload's fallback.
 */
fun String.toHttpUrl(
    encodeQueries: Boolean = true
) = Uri.parse(this).toHttpUrl(encodeQueries)

/**
 * Falls back to HttpUrl.EMPTY when newBuilder returns null.
 */
fun Uri.toHttpUrl(
    encodeQueries: Boolean = true
) = HttpUrl.newBuilder(this, encodeQueries)?.build() ?: HttpUrl.EMPTY

private const val MAX_REDIRECTS = 20

private fun makeConnection(
    url: String,
    headers: Map<String, String> = mapOf(),
    httpBody: String? = null,
    httpMethod: String = "GET",
    allowCrossProtocolRedirects: Boolean = false,
    connectTimeoutMillis: Int = 15_000,
    readTimeoutMillis: Int = 15_000
): HttpURLConnection {
    // HttpURLConnection follows redirects on its own only within the same protocol, which is
    // enough when cross-protocol redirects are not wanted.
    if (!allowCrossProtocolRedirects) {
        return makeConnection(
            url = URL(url),
            headers = headers,
            httpBody = httpBody,
            httpMethod = httpMethod,
            followRedirects = true,
            connectTimeoutMillis = connectTimeoutMillis,
            readTimeoutMillis = readTimeoutMillis
        )
    }

    var urlObj = URL(url)
    var body: String? = httpBody
    var method: String = httpMethod

    // At most MAX_REDIRECTS + 1 = 21 connections are opened; each redirect disconnects the current
    // one before the next opens, and a reply that is not a handled redirect is returned still
    // connected.
    repeat(MAX_REDIRECTS + 1) {
        val conn = makeConnection(
            url = urlObj,
            headers = headers,
            httpBody = body,
            httpMethod = method,
            followRedirects = false,
            connectTimeoutMillis = connectTimeoutMillis,
            readTimeoutMillis = readTimeoutMillis
        )
        val code = conn.responseCode

        val location = conn.getHeaderField("Location")
        when {
            (method == "GET" || method == "HEAD") && (code == HTTP_MULT_CHOICE || code == HTTP_MOVED_PERM || code == HTTP_MOVED_TEMP || code == HTTP_SEE_OTHER || code == 307 || code == 308) -> {
                conn.disconnect()
                urlObj = RedirectResolver(urlObj, location)
            }

            // A POST redirected by 300 to 303 is repeated as a GET without a body; a POST answered
            // with 307 or 308 falls to the else branch and is returned as is.
            method == "POST" && (code == HTTP_MULT_CHOICE || code == HTTP_MOVED_PERM || code == HTTP_MOVED_TEMP || code == HTTP_SEE_OTHER) -> {
                conn.disconnect()
                body = null
                method = "GET"
                urlObj = RedirectResolver(urlObj, location)
            }
            else -> return conn
        }
    }
    throw NoRouteToHostException("Too many redirects: ${MAX_REDIRECTS + 2}")
}

private fun makeConnection(
    url: URL,
    headers: Map<String, String> = mapOf(),
    httpBody: String? = null,
    httpMethod: String = "GET",
    allowGzip: Boolean = true,
    followRedirects: Boolean = false,
    connectTimeoutMillis: Int = 15_000,
    readTimeoutMillis: Int = 15_000
) = (url.openConnection() as HttpURLConnection).apply {
    connectTimeout = connectTimeoutMillis
    readTimeout = readTimeoutMillis
    requestMethod = httpMethod
    for ((key, value) in headers) {
        setRequestProperty(key, value)
    }
    if (allowGzip) {
        // Set after the caller's headers, so it replaces any Accept-Encoding given there; the only
        // caller of this overload leaves allowGzip true.
        setRequestProperty("Accept-Encoding", "gzip")
    } else {
        setRequestProperty("Accept-Encoding", "identity")
    }

    val payload = httpBody?.toByteArray(Charset.forName("UTF-8"))
    instanceFollowRedirects = followRedirects
    if (payload != null) {
        doOutput = true
        // The length is the UTF-8 byte count, not the character count, so "é" counts as 2;
        // fixed-length streaming sends the body without buffering it whole.
        setFixedLengthStreamingMode(payload.size)
        // The body is written right after connect; the reply is read later, through responseCode
        // in request.
        connect()
        outputStream.use {
            it.write(payload)
        }
    } else {
        connect()
    }
}

/**
 * Returns the text, or null when hasTextBody rejects the reply, together with the stream the
 * caller must close; for gzip content that stream is the GZIPInputStream wrapper.
 */
private fun readBody(
    connection: HttpURLConnection, stream: InputStream = connection.inputStream
): Pair<String?, InputStream> {
    if (!connection.hasTextBody()) {
        return null to stream
    }

    @Suppress("NAME_SHADOWING") var stream = stream
    if ("gzip".equals(connection.contentEncoding, ignoreCase = true)) {
        stream = GZIPInputStream(stream)
    }

    return stream.readAsString() to stream
}

/** An HTTP answer: its status and its text body (null for a body that is not text). */
class HttpResponse(val responseCode: Int, val body: String?)

/** A request made on [executeAsSingle]'s subscription; an error status fails it with [HttpException]. */
class HttpCall internal constructor(private val retries: Int = 0, private val request: () -> HttpResponse) {
    /**
     * Runs the request on the calling thread each time it is called, with no retries.
     */
    fun execute(): HttpResponse = request()

    /** With retries, a failure of the network or of the server (5xx) is tried again that many times. */
    fun executeAsSingle(): Single<HttpResponse> = Single.fromCallable { request() }
        .retry(retries.toLong()) { it is IOException && (it !is HttpException || it.code >= 500) }
}

/** The player's HTTP client (HttpURLConnection); an address with an [hmac] key is signed with it (`encrypt`). */
object Http {
    /** The request headers: [headers] with the content type, if one is given. */
    fun headers(
        contentType: String? = null, headers: Map<String, String>? = null, accept: String? = null, scheme: Map<String, String>? = null
    ): Map<String, String> =
        (headers ?: emptyMap()) + (scheme ?: emptyMap()) + (contentType?.let { mapOf("Content-Type" to it) } ?: emptyMap()) +
            (accept?.let { mapOf("Accept" to it) } ?: emptyMap())

    /** A form-encoded body of [pairs]. */
    fun formBody(vararg pairs: Pair<String, String>): String =
        pairs.joinToString("&") { (k, v) -> "${URLEncoder.encode(k, "UTF-8")}=${URLEncoder.encode(v, "UTF-8")}" }

    /**
     * Each execution of the returned call encrypts the address and sends the request again;
     * retries apply only through executeAsSingle.
     */
    @Suppress("UNUSED_PARAMETER")
    fun get(
        url: String, headers: Map<String, String> = mapOf(), hmac: String? = null,
        allowCrossProtocolRedirects: Boolean = false, connectTimeoutMillis: Int = 15_000,
        readTimeoutMillis: Int = 15_000, logging: String? = null, withCookie: Boolean = true,
        encodeQueries: Boolean = true, retries: Int = 0
    ) = HttpCall(retries) {
        request(url.encrypt(hmac), headers, null, "GET", allowCrossProtocolRedirects, connectTimeoutMillis, readTimeoutMillis, logging)
    }

    /**
     * Unlike get, the call it returns is built with no retries.
     */
    @Suppress("UNUSED_PARAMETER")
    fun post(
        url: String, headers: Map<String, String> = mapOf(), httpBody: String, hmac: String? = null,
        allowCrossProtocolRedirects: Boolean = false, connectTimeoutMillis: Int = 15_000,
        readTimeoutMillis: Int = 15_000, logging: String? = null
    ) = HttpCall {
        request(url.encrypt(hmac), headers, httpBody, "POST", allowCrossProtocolRedirects, connectTimeoutMillis, readTimeoutMillis, logging)
    }

    private fun request(
        url: String, headers: Map<String, String>, body: String?, method: String, crossProtocol: Boolean,
        connectTimeoutMillis: Int, readTimeoutMillis: Int, logging: String?
    ): HttpResponse {
        // Logs the method, address, headers and body before connecting, only when a tag is given.
        logging?.let { StringBuilder("--> $method $url\n").appendHeaders(headers).appendMultilineText(body).flush(it) }
        val connection = makeConnection(url, headers, body, method, crossProtocol, connectTimeoutMillis, readTimeoutMillis)
        try {
            val code = connection.responseCode
            // Statuses of 400 and above carry their body on errorStream, which may be null,
            // because inputStream throws for them.
            val stream = if (code >= 400) connection.errorStream else connection.inputStream
            // The stream that readBody hands back is closed at once, whether or not text was read;
            // errors from close are ignored.
            val text = stream?.let { s -> readBody(connection, s).also { quite { it.second.close() } }.first }
            // Consecutive repeated lines of the reply are logged once.
            logging?.let { StringBuilder("<-- $code $url\n").appendMultilineText(text, ellipsis = true).flush(it) }
            // Any status outside 2xx fails only after the body has been read and logged, and this
            // includes a 3xx that was not followed.
            if (code !in 200..299) throw HttpException(code, url)
            return HttpResponse(code, text)
        } finally {
            // Runs on success and on failure, so the connection is released even when reading the
            // body or the status check throws.
            connection.disconnect()
        }
    }
}

/** The client's calls in the form the audio APIs make them ([autoRetry]: a failed request is tried again). */
object NotOkHttp {
    /**
     * Two retries give at most three attempts, and only when autoRetry is set and the call runs
     * through executeAsSingle.
     */
    private const val AUTO_RETRY_COUNT = 2

    @Suppress("UNUSED_PARAMETER")
    fun httpGet(
        uri: Any, headers: Map<String, String> = mapOf(), hmac: String? = null,
        autoRetry: Boolean = false, log: Boolean = true, logTag: String? = null
    ) = Http.get(uri.toString(), headers, hmac, logging = logTag, retries = if (autoRetry) AUTO_RETRY_COUNT else 0)

    /**
     * POST calls made here are built with no retries.
     */
    fun httpPost(uri: Any, headers: Map<String, String> = mapOf(), body: String, hmac: String? = null, logTag: String? = null) =
        Http.post(uri.toString(), headers, body, hmac, logging = logTag)
}
