/*
 * Rewrites an android.resource URI that names a resource by type and name into one that names it
 * by numeric id, looked up in the owning package's resources; any other URI maps to null.
 */
package mapper

import android.content.ContentResolver
import android.net.Uri
import androidx.core.net.toUri
import coil.request.Options

internal class ResourceUriMapper : DataMapper<Uri, Uri> {
    override fun map(data: Uri, options: Options): Uri? {
        // A URI passes only with exactly two path segments, so segments[0] and segments[1] below
        // always exist.
        if (!data.isAndroidResourceUri()) return null

        // Resolve the resource name to its numeric id in the owning package
        val packageName = data.authority.orEmpty()
        val remotePackageResources = options.context
            .packageManager
            .getResourcesForApplication(packageName)

        val resUri = data.pathSegments.let { segments ->
            val type = segments[0]
            val name = segments[1]
            val id = remotePackageResources.getIdentifier(name, type, packageName)
            check(id != 0) { "Invalid android.resource URI: $data" }
            "android.resource://$packageName/$id".toUri()
        }
        return resUri
    }

    private fun Uri.isAndroidResourceUri(): Boolean {
        return scheme == ContentResolver.SCHEME_ANDROID_RESOURCE && !authority.isNullOrBlank() && pathSegments.size == 2
    }
}
