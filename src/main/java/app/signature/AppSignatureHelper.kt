/*
 * Builds a text fingerprint of the app's signing certificates: each signature is hashed with
 * SHA-1, Base64-encoded and joined with DELIMITER, giving an empty string when the package or
 * algorithm cannot be found.
 */
package app.signature

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.util.Base64
import androidx.annotation.VisibleForTesting
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object AppSignatureHelper {
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal const val DELIMITER: String = ":"

    @JvmStatic
    fun getSignatureHash(ctx: Context): String {
        try {
            val signatures: Array<Signature> = ctx.packageManager.getPackageInfo(ctx.packageName, PackageManager.GET_SIGNATURES).signatures!!

            val builder = StringBuilder()

            val digest = MessageDigest.getInstance("SHA1")
            signatures.forEach {
                digest.update(it.toByteArray())
                // digest() returns the hash and resets the MessageDigest, so each signature is
                // hashed on its own; two signatures give "hash1:hash2".
                builder.append(Base64.encodeToString(digest.digest(), Base64.DEFAULT))
                builder.append(DELIMITER)
            }

            if(builder.isNotEmpty()) {
                // Drops the trailing DELIMITER left by the last loop pass.
                builder.setLength(builder.length - 1)
            }

            return builder.toString()
        }catch (e: PackageManager.NameNotFoundException) {
        }catch (e: NoSuchAlgorithmException) {
        }

        return ""
    }
}
