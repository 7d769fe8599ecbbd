package url

import android.net.Uri

/**
 * Turns an address the viewer built into the one the player is given: an http(s) address with a
 * host, its path's repeated slashes made one; anything else is refused (IllegalArgumentException).
 */
object UrlConverter {
    fun convert(path: String): String {
        val uri = Uri.parse(path.trim())
        require((uri.scheme == "http" || uri.scheme == "https") && !uri.host.isNullOrEmpty()) { "not a web address: $path" }
        return uri.buildUpon().encodedPath(uri.encodedPath?.replace(Regex("/{2,}"), "/")).build().toString()
    }
}
