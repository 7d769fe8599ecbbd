/*
 * Provides stateless top-level helpers for the player: gzip-plus-Base64 string packing, unit
 * conversions, view-tree walks and geometry, string, URI, JSON and XML formatting, stream reading,
 * hex dumps, big-endian int packing and guarded service starts. Most helpers stand alone, but some
 * build on others: decompressFromBase64 reads through readAsString and readAsByteArray, and
 * distanceTo combines leastCommonParentWith with offsetFrom. The only shared mutable state is
 * TEMP_OFFSET. offsetFrom reuses it on the main thread through createOffsetArray, zeroes it first
 * on every call, and copies it into a Point before returning.
 */
package com.naver.prismplayer.utils

import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.net.Uri
import android.os.Looper
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.google.android.exoplayer2.util.UriUtil
import com.naver.prismplayer.videoadvertise.VideoAdCollection
import org.json.JSONArray
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.File
import java.io.InputStream
import java.io.StringReader
import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

/**
 * Holds the printable ASCII characters from '!' to '~'. The space character is not included, so
 * isPrintableChar returns false for it.
 */
private const val PRINT_CHARACTERS = "!\"#\$%&\'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~"

/**
 * With trust set, the alphabet check is skipped. Otherwise any character outside BASE64_CHARS
 * throws IllegalArgumentException before decoding starts. The decoded bytes must be a gzip stream,
 * and the inflated bytes are read as UTF-8.
 */
fun String.decompressFromBase64(trust: Boolean = false, base64Flags: Int = Base64.NO_WRAP): String {
    if (trust || isBase64()) {
        return with(GZIPInputStream(ByteArrayInputStream(Base64.decode(this, base64Flags)))) {
            readAsString().also {
                close()
            }
        }
    } else {
        throw IllegalArgumentException("Base64 only")
    }
}

/**
 * An empty string is returned unchanged, with no gzip header added. Any other string is gzipped as
 * UTF-8 and then Base64-encoded with the given flags.
 */
fun String.compressToBase64(base64Flags: Int = Base64.NO_WRAP) =
        if (isEmpty())
            this
        else
            ByteArrayOutputStream()
                    .let {
                        GZIPOutputStream(it).let {
                            it.write(this.toByteArray(charset = Charsets.UTF_8))
                            // Closing the GZIPOutputStream writes the gzip trailer, so it must
                            // happen before the buffer is read. Reading the buffer earlier would
                            // produce a truncated stream.
                            it.close()
                        }
                        Base64.encodeToString(it.toByteArray(), base64Flags)
                    }

/**
 * Returns true only when the first length bytes decode as strict UTF-8. A fresh decoder reports
 * malformed input by throwing, and that exception is caught here and turned into false.
 */
internal fun ByteArray.canBeText(length: Int = this.size) = let {
    val utf8Decoder = Charset.forName("UTF-8").newDecoder()
    try {
        utf8Decoder.decode(ByteBuffer.wrap(it, 0, length))
        true
    } catch (e: Exception) {
        false
    }
}

/**
 * Truncates toward zero, so 1.9999 seconds becomes 1999 ms.
 */
fun Double.secondsToMillis() = (this * 1000).toInt()

fun Int.toMillis() = this * 1000

fun Int.toSeconds() = this / 1000.0

fun Int.toKilobytes() = this * 1024

fun Int.toMegabytes() = this * 1024 * 1024

/**
 * Walks the tree in pre-order, calling action on this view first and then on each descendant. Null
 * children are skipped.
 */
fun View.forEach(action: (View) -> Unit) {
    action(this)
    if (this is ViewGroup) {
        for (index in 0 until childCount) {
            getChildAt(index)?.forEach(action)
        }
    }
}

/**
 * Returns a new list of only the direct children, in index order. A non-group view or an empty
 * group gives emptyList.
 */
val View.children: List<View>
    get() =
        if (this is ViewGroup && childCount > 0)
            mutableListOf<View>().also {
                forEachChild { child ->
                    it.add(child)
                }
            }
        else
            emptyList()

/**
 * Counts this view plus all of its descendants. For example, a group with two leaf children counts
 * 3.
 */
val View.nodeCount: Int
    get() {
        var count = 1
        if (this is ViewGroup) {
            for (index in 0 until childCount) {
                count += getChildAt(index).nodeCount
            }
        }
        return count
    }

fun View.forEachViewGroup(action: (ViewGroup) -> Unit) = forEach {
    if (it is ViewGroup) {
        action(it)
    }
}

fun ViewGroup.forEachChild(action: (View) -> Unit) {
    for (index in 0 until childCount) {
        getChildAt(index)?.let(action::invoke)
    }
}

/**
 * Copies the items to a list first so that each neighbour lookup is a constant-time index. The
 * first item gets previous = null and the last gets next = null.
 */
fun <T> Iterable<T>.forEachNeighbored(action: (index: Int, item: T, previous: T?, next: T?) -> Unit) {
    val list = toList()
    list.forEachIndexed { index, item ->
        action(index, item, list.getOrNull(index - 1), list.getOrNull(index + 1))
    }
}

/**
 * Each neighbour lookup uses elementAtOrNull, which walks the sequence again from its start. The
 * sequence must therefore be safe to iterate several times.
 */
fun <T> Sequence<T>.forEachNeighbored(action: (index: Int, item: T, previous: T?, next: T?) -> Unit) {
    forEachIndexed { index, item ->
        action(index, item, elementAtOrNull(index - 1), elementAtOrNull(index + 1))
    }
}

/**
 * Matches only strict ancestors; the view itself is never checked. The unchecked cast holds
 * because the predicate accepts only instances of clazz.
 */
@Suppress("UNCHECKED_CAST")
fun <T : ViewGroup> View.findParent(clazz: Class<T>): T? = findParent(clazz::isInstance) as? T

/** [findParent] in the multiview container's call form. */
fun <T : ViewGroup> findParentOfType(view: View, clazz: Class<T>): T? = view.findParent(clazz)

/**
 * The climb stops at the first parent that is not a ViewGroup, such as the view root. The search
 * then returns null.
 */
fun View.findParent(predicate: (ViewGroup) -> Boolean): ViewGroup? {
    var parent = this.parent as? ViewGroup
    while (parent != null) {
        if (predicate(parent)) return parent
        parent = parent.parent as? ViewGroup
    }
    return null
}

@Suppress("UNCHECKED_CAST")
fun <T : View> View.findView(clazz: Class<T>): T? = findView { clazz.isInstance(it) } as? T

/**
 * Searches depth-first in pre-order. A group is tested before its children, and children are
 * tested in index order, so the first match in that order wins.
 */
fun View.findView(predicate: (View) -> Boolean): View? {
    if (this is ViewGroup) {
        if (predicate(this)) {
            return this
        }
        for (i in 0 until this.childCount) {
            this.getChildAt(i)?.findView(predicate)?.let {
                return it
            }
        }
    } else if (predicate(this)) {
        return this
    }
    return null
}

/**
 * Returns true when view is this view or any descendant of it.
 */
fun View.contains(view: View): Boolean {
    if (this == view) {
        return true
    }
    if (this is ViewGroup) {
        for (index in 0 until childCount) {
            if (getChildAt(index).contains(view)) {
                return true
            }
        }
    }
    return false
}

/**
 * For each ancestor of this view, starting with the view itself, it checks whether that ancestor
 * lies on view's own ancestor chain. The first hit is the nearest common ancestor. If that hit is
 * a plain View rather than a ViewGroup, for example when both arguments are the same leaf, the
 * result is null.
 */
fun View.leastCommonParentWith(view: View): ViewGroup? {
    // Walks from the given view (inclusive) up through its parents.
    val findSelfOrParent = fun(from: View, predicate: (View) -> Boolean): View? {
        var current: View? = from
        while (current != null) {
            if (predicate(current)) return current
            current = current.parent as? View
        }
        return null
    }
    return findSelfOrParent(this) { parent1 ->
        findSelfOrParent(view) { it == parent1 } != null
    } as? ViewGroup
}

/**
 * Adds up left and top from this view upward until it reaches parent. The result is this view's
 * position in parent's coordinates. If parent is not an ancestor, the sum runs all the way to the
 * root.
 */
fun View.offsetFrom(parent: View, offset: Point) {
    fun addOffsets(view: View, ancestor: View, offsets: IntArray) {
        var current: View? = view
        while (current != null && current != ancestor) {
            offsets[0] += current.left
            offsets[1] += current.top
            current = current.parent as? View
        }
    }
    // The main-thread array is shared, so both slots are reset here to clear values left by an
    // earlier call.
    val offsets = createOffsetArray().apply {
        this[0] = 0
        this[1] = 0
    }
    addOffsets(this, parent, offsets)
    offset.set(offsets[0], offsets[1])
}

fun View.offsetFrom(parent: View) =
        Point().also {
            offsetFrom(parent, it)
        }

/**
 * Returns the text after the last '/'. "a/b.mp4" gives "b.mp4", "a/b/" gives "", and a string with
 * no '/' is returned whole.
 */
fun String.lastPathSegment(): String {
    var startIndex = lastIndexOf('/')
    return if (startIndex < 0) {
        this
    } else {
        substring(startIndex = startIndex + 1)
    }
}

fun Int.isPrintableCodePoint(): Boolean {
    // Values above 0xffff are rejected because toChar would truncate them to an unrelated
    // character.
    if (this < 0 || this > 0xffff) {
        return false
    }
    return this.toChar().isPrintableChar()
}

fun Char.isPrintableChar() = PRINT_CHARACTERS.contains(this)

/**
 * A longer string keeps limit characters and gets "..." appended. With the default limit, the
 * result is at most 23 characters.
 */
fun String.ellipsize(limit: Int = 20) =
        if (this.length <= limit) {
            this
        } else {
            "${this.take(limit)}..."
        }

fun String.enclosed(prefix: String, suffix: String) = startsWith(prefix) && endsWith(suffix)

/**
 * Blank lines are dropped, and every remaining line is trimmed before the lines are joined with
 * separator.
 */
fun String.trimLines(separator: String = "\n") =
        lines().filterNot { it.isBlank() }.joinToString(separator) { it.trim() }

/**
 * For example, "x[a]y" with "[" and "]": beginIndex 1 gives "a]y", then endIndex 1 gives "a". When
 * a delimiter is not found, that side is left uncut.
 */
fun String.substring(begin: String, end: String, excludeBegin: Boolean = true, excludeEnd: Boolean = true): String {
    var result = this
    val beginIndex = result.indexOf(begin)
    if (beginIndex > 0) {
        result = result.substring(if (excludeBegin) beginIndex + begin.length else beginIndex)
    }
    var endIndex = result.indexOf(end)
    if (endIndex > 0) {
        if (!excludeEnd) {
            endIndex += end.length
        }
        result = result.substring(0, endIndex)
    }
    return result
}

/**
 * Null values are skipped, so no "key=" parameter is written.
 */
fun Uri.Builder.appendQuery(key: String, value: String?) = apply {
    if (value != null) {
        appendQueryParameter(key, value)
    }
}

/**
 * Non-null values of any type are written using their toString().
 */
fun Uri.Builder.appendQuery(query: Pair<String, Any?>) =
        appendQuery(query.first, query.second?.toString())

fun Uri.Builder.appendQueries(vararg queries: Pair<String, Any?>) = apply {
    queries.forEach {
        appendQuery(it)
    }
}

fun <T> Boolean.selectValue(returnIfTrue: T, returnIfFalse: T) = if (this) {
    returnIfTrue
} else {
    returnIfFalse
}

/**
 * Runs selector once per element. The strict > keeps the first of several equal minima. An empty
 * iterable gives null, and so does a minimum element that is itself null.
 */
inline fun <T, R : Comparable<R>> Iterable<T>.minByWithValue(selector: (T) -> R): Pair<T, R>? {
    val iterator = iterator()
    if (!iterator.hasNext()) return null
    var minElem = iterator.next()
    var minValue = selector(minElem)
    while (iterator.hasNext()) {
        val e = iterator.next()
        val v = selector(e)
        if (minValue > v) {
            minElem = e
            minValue = v
        }
    }
    return if (minElem != null) minElem to minValue else null
}

internal fun VideoAdCollection.getOrNull(feature: Int): VideoAdCollection? =
        if (hasFeature(feature)) this else null

/**
 * Resolves this URI against referenceUri using the standard relative-reference rules implemented
 * by ExoPlayer's UriUtil.
 */
fun Uri.resolveUri(referenceUri: Uri): Uri {
    return UriUtil.resolveToUri(this.toString(), referenceUri.toString())
}

fun String.resolveUri(referenceUri: String) =
        UriUtil.resolveToUri(this, referenceUri).toString()

fun Uri.build(block: Uri.Builder.() -> Unit): Uri =
        buildUpon().apply(block).build()

/**
 * Reads the current value and negates it, so a flag can be tested as "not set".
 */
internal fun AtomicBoolean.not() = !get()

/**
 * Only a JSON object can be pretty-printed. An array or malformed text lands in the catch block
 * and is returned unchanged.
 */
fun prettyPrintJson(json: String) =
        try {
            JSONObject(json).toString(2)
        } catch (e: Exception) {
            json
        }

/**
 * Re-serialising through org.json drops the whitespace between tokens. Unlike prettyPrintJson,
 * text that looks enclosed but is malformed throws JSONException here.
 */
fun String.removeJsonWhiteSpace() =
        trim().let {
            when {
                it.startsWith('{') && it.endsWith('}') -> JSONObject(this).toString()
                it.startsWith('[') && it.endsWith(']') -> JSONArray(this).toString()
                else -> it
            }
        }

fun prettyPrintXml(xml: String, indent: String = "  "): String {
    val parser = XmlPullParserFactory.newInstance().newPullParser()
    parser.setInput(StringReader(xml))
    val buffer = StringBuilder()
    // The loop tests eventType before advancing, so START_DOCUMENT is never printed. After next()
    // reaches END_DOCUMENT, the when block matches nothing and the loop ends.
    while (parser.eventType != XmlPullParser.END_DOCUMENT) {
        parser.next()
        when (parser.eventType) {
            XmlPullParser.START_TAG -> {
                // The parser's depth is 1 for the root element, so even the root tag is indented
                // once.
                buffer.append(indent.repeat(parser.depth))
                buffer.append("<${parser.name}")
                when (parser.attributeCount) {
                    0 -> buffer.append(">\n")
                    1 -> buffer.append(" ${parser.getAttributeName(0)}=\"${parser.getAttributeValue(0)}\">\n")
                    else -> {
                        val length = 0.let {
                            var length = 0
                            for (i in 0 until parser.attributeCount) {
                                // Each attribute counts as its name plus its value plus 2. For
                                // id="a1" and type="x" that is 4 + 5 = 9, which is under 80, so
                                // both stay on the tag line.
                                length += parser.getAttributeName(i).length + parser.getAttributeValue(i).length + 2
                            }
                            length
                        }
                        if (length < 80) {
                            for (i in 0 until parser.attributeCount) {
                                buffer.append(" ${parser.getAttributeName(i)}=\"${parser.getAttributeValue(i)}\"")
                            }
                            buffer.append(">\n")
                        } else {
                            buffer.append('\n')
                            for (i in 0 until parser.attributeCount) {
                                buffer.append(indent.repeat(parser.depth + 1))
                                buffer.append("${parser.getAttributeName(i)}=\"${parser.getAttributeValue(i)}\"\n")
                            }
                            buffer.append(indent.repeat(parser.depth))
                            buffer.append(">\n")
                        }
                    }
                }
            }
            XmlPullParser.END_TAG -> {
                buffer.append(indent.repeat(parser.depth))
                buffer.append("</${parser.name}>\n")
            }
            XmlPullParser.TEXT -> {
                // Text is indented one level deeper than its enclosing element.
                buffer.append(indent.repeat(parser.depth + 1))
                buffer.append("${parser.text}\n")
            }
        }
    }
    return buffer.toString()
}

fun String?.isNullOrEqual(str: String) = this == null || this == str

fun String?.isNullOrNullLiteral() = isNullOrEqual("null")

/**
 * Recurses through directories and tests only non-directory files. A directory that cannot be
 * listed contributes nothing.
 */
fun File.findAllFiles(predicate: (File) -> Boolean): List<File> {
    return if (this.isDirectory) {
        this.listFiles()?.flatMap { it.findAllFiles(predicate) } ?: emptyList()
    } else {
        if (predicate(this)) listOf(this)
        else emptyList()
    }
}

/**
 * Surrounding whitespace is trimmed before parsing.
 */
fun String.toUri(): Uri = Uri.parse(this.trim())

/**
 * A null receiver or a parse failure both give Uri.EMPTY.
 */
fun String?.parseUriOrEmpty() =
        runCatching {
            this?.toUri() ?: Uri.EMPTY
        }.getOrDefault(Uri.EMPTY)

/**
 * Rebuilds the query without the listed names. Each remaining name keeps only the value that
 * getQueryParameter returns, so a name repeated in the query comes back once.
 */
fun Uri.removeQuery(vararg names: String): Uri {
    val nameValues = queryParameterNames.map {
        it to getQueryParameter(it)
    }
    return buildUpon().clearQuery().apply {
        nameValues.forEach {
            if (it.first !in names) {
                appendQueryParameter(it.first, it.second)
            }
        }
    }.build()
}

/**
 * Checks characters only, not length or padding position. The empty string passes.
 */
fun String.isBase64() =
        all { it in BASE64_CHARS }

/**
 * Returns the parent's other children, compared by equality. A view with no ViewGroup parent gives
 * emptyList.
 */
val View.siblings: List<View>
    get() = parentView?.children?.filter { it != this } ?: emptyList()

val View.parentView: ViewGroup?
    get() = parent as? ViewGroup

/**
 * A fixed Locale.US keeps the case mapping the same on every device locale.
 */
fun String.lowerCase() =
        lowercase(Locale.US)

fun String.upperCase() =
        uppercase(Locale.US)

/**
 * A null name or a name matching no constant gives null.
 */
inline fun <reified T : Enum<*>> findEnumByName(name: String?): T? =
        T::class.java.enumConstants?.find { it.name == name }

fun InputStream.readAsString() = String(readAsByteArray(), Charsets.UTF_8)

/**
 * Reads in 4096-byte chunks until end of stream. The stream is left open for the caller to close.
 */
fun InputStream.readAsByteArray(): ByteArray {
    val buffer = ByteArray(4096)
    val byteArrayOutputStream = ByteArrayOutputStream()
    var byteCount = read(buffer)
    while (byteCount != -1) {
        byteArrayOutputStream.write(buffer, 0, byteCount)
        byteCount = read(buffer)
    }
    return byteArrayOutputStream.toByteArray()
}

/**
 * Divides both values by their greatest common divisor, found with Euclid's algorithm. For (1920,
 * 1080), the remainders go 840, 240, 120, 0, so the divisor is 120 and the result is (16, 9).
 */
internal fun Pair<Int, Int>.reduce(): Pair<Int, Int> {
    var numerator = first
    var denominator = second
    while (denominator != 0) {
        val rem = numerator % denominator
        numerator = denominator
        denominator = rem
    }
    return first / numerator to second / numerator
}

/**
 * Accessed only on the main thread through createOffsetArray. Its contents are overwritten on
 * every use, so no caller should hold on to it.
 */
private val TEMP_OFFSET = intArrayOf(0, 0)

// The main thread reuses a single array; other threads get a fresh one.
private fun createOffsetArray() = if (Looper.myLooper() == Looper.getMainLooper()) {
    TEMP_OFFSET
} else {
    intArrayOf(0, 0)
}

/**
 * Accepts both the standard alphabet ('+', '/') and the URL-safe one ('-', '_'), plus '=' for
 * padding.
 */
private val BASE64_CHARS: Set<Char> by lazy {
    HashSet<Char>(64).apply {
        val chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=-_"
        for (c in chars) {
            this.add(c)
        }
    }
}

/**
 * Swallows any Throwable that close() raises.
 */
fun Closeable.closeQuietly() {
    try {
        close()
    } catch (ignored: Throwable) {
    }
}

internal fun Context.startServiceSafe(intent: Intent): Boolean {
    val packageManager = packageManager
    // Returns false without trying to start when no service resolves for the intent. Returns false
    // as well if the start call throws.
    if (packageManager.queryIntentServices(intent, 0).size == 0) {
        return false
    }
    return try {
        startService(intent)
        true
    } catch (e: Exception) {
        false
    }
}

internal fun Context.startForegroundServiceSafe(intent: Intent): Boolean {
    val packageManager = packageManager
    if (packageManager.queryIntentServices(intent, 0).size == 0) {
        return false
    }
    return try {
        ContextCompat.startForegroundService(this, intent)
        true
    } catch (e: Exception) {
        false
    }
}

/**
 * With byCommonParent, the distance comes from each view's offset within their nearest common
 * ViewGroup. It falls back to screen locations when no such group exists. The result is the second
 * view's position minus this view's position.
 */
fun View.distanceTo(view: View, byCommonParent: Boolean = false): Point {
    val distanceByCommonParent = { from: View, to: View ->
        from.leastCommonParentWith(to)?.let { parent ->
            val fromOffset = from.offsetFrom(parent)
            val toOffset = to.offsetFrom(parent)
            Point(toOffset.x - fromOffset.x, toOffset.y - fromOffset.y)
        }
    }
    val distanceOnScreen = { from: View, to: View ->
        val fromLocation = IntArray(2).also { from.getLocationOnScreen(it) }
        val toLocation = IntArray(2).also { to.getLocationOnScreen(it) }
        Point(toLocation[0] - fromLocation[0], toLocation[1] - fromLocation[1])
    }
    return if (byCommonParent) {
        distanceByCommonParent(this, view) ?: distanceOnScreen(this, view)
    } else {
        distanceOnScreen(this, view)
    }
}

fun ByteArray.dump(size: Int = this.size, lineSize: Int = 16, printLine: (String) -> Unit) {
    val builder = StringBuilder()
    // Each line shows an eight-digit hex offset, lineSize hex bytes and an ASCII column. For size
    // 20 and lineSize 16, the second line starts at offset 00000010, shows 4 bytes and pads the
    // remaining 12 slots with three spaces each so the ASCII column lines up.
    for (i in 0 until size step lineSize) {
        builder.clear()
        var lineLength = size - i
        if (lineLength > lineSize) {
            lineLength = lineSize
        }
        builder.append(String.format("%08x ", i))

        for (j in 0 until lineSize) {
            if (j < lineLength) {
                builder.append(String.format(" %02x", this[i + j]))
            } else {
                builder.append("   ")
            }
        }
        builder.append(' ')
        for (j in 0 until lineLength) {
            val c = this[i + j].toInt().let {
                // A byte of 0x80 or above is negative as an Int, so it also falls below 32 and
                // prints as '.'.
                if (it < 32 || it > 126) {
                    '.'
                } else {
                    this[i + j].toChar()
                }
            }
            builder.append(c)
        }
        printLine(builder.toString())
    }
}

fun ByteArray.dump(size: Int = this.size, lineSize: Int = 16) =
    StringBuilder().apply {
        dump(size, lineSize) {
            append(it)
            append('\n')
        }
    }.toString()

/**
 * Reads the first four bytes as a big-endian signed int, so {0, 0, 1, 0} gives 256. The sign
 * extension of the first byte is shifted out by shl 24.
 */
fun ByteArray.toInt() = (this[0].toInt() shl 24) or
        ((this[1].toInt() and 0xFF) shl 16) or
        ((this[2].toInt() and 0xFF) shl 8) or
        (this[3].toInt() and 0xFF)

/**
 * Writes the most significant byte first, which is the reverse of ByteArray.toInt.
 */
fun Int.toBigEndianBytes() = byteArrayOf((this shr 24).toByte(), (this shr 16).toByte(), (this shr 8).toByte(), this.toByte())

fun File.toUri(): Uri = Uri.fromFile(this)

fun String.takeIfNotEmpty() =
        if (isEmpty()) {
            null
        } else {
            this
        }

/** This time (ms since the epoch) as a UTC date and time, for the logs. */
fun Long.toDateString(): String =
    java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).apply { timeZone = java.util.TimeZone.getTimeZone("UTC") }.format(java.util.Date(this))
