/*
 * Encrypts and decrypts bytes and strings with a cipher whose transformation name, key and IV come
 * from three strings loaded once through NativeSupport with the configured application context.
 * Each operation builds a new Cipher through getCipher, so calls share no cipher state. Any
 * failure returns null instead of throwing. The Base64 helpers wrap the byte methods for text.
 */
package com.naver.prismplayer.security

import android.util.Base64
import com.naver.prismplayer.nativesupport.NativeSupport
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.utils.isBase64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

internal object AesCrypto {
    /**
     * Loaded on the first crypto call. Index 0 is the transformation, index 1 the key and index 2
     * the IV; the last two are turned into bytes below.
     */
    val secret: Array<String> by lazy {
        NativeSupport.run {
            val ctx = Player.config.application
            arrayOf(
                    getKey(ctx, 7),
                    getKey(ctx, 8),
                    getKey(ctx, 9)
            )
        }
    }
    val transformation by lazy { secret[0] }
    val keySpec by lazy { secret[1].toByteArray() }
    val ivSpec by lazy { secret[2].toByteArray() }

    fun decryptString(encrypted: String): ByteArray? {
        return decrypt(encrypted.toByteArray())
    }

    fun decrypt(encrypted: ByteArray, offset: Int = 0, length: Int = encrypted.size): ByteArray? {
        return try {
            getCipher(Cipher.DECRYPT_MODE).doFinal(encrypted, offset, length)
        } catch (ignored: Throwable) {
            null
        }
    }

    /**
     * Returns null if the input fails isBase64, unless trust skips that check. It also returns
     * null if decryption fails.
     */
    fun decryptFromBase64(encoded: String, flags: Int = Base64.NO_WRAP, trust: Boolean = false): String? = if (trust || encoded.isBase64()) {
        Base64.decode(encoded, flags).run {
            decrypt(this)?.run {
                try {
                    String(this)
                } catch (ignored: Throwable) {
                    null
                }
            }
        }
    } else {
        null
    }

    fun encryptString(source: String): ByteArray? {
        return encrypt(source.toByteArray())
    }

    fun encrypt(source: ByteArray): ByteArray? {
        return try {
            getCipher(Cipher.ENCRYPT_MODE).doFinal(source)
        } catch (ignored: Throwable) {
            null
        }
    }

    fun encryptToBase64(source: String, flags: Int = Base64.NO_WRAP): String? {
        return encryptString(source)?.run {
            Base64.encodeToString(this, flags)
        }
    }

    private fun getCipher(mode: Int): Cipher {
        return Cipher.getInstance(transformation).apply {
            init(mode, SecretKeySpec(keySpec, "AES"), IvParameterSpec(ivSpec))
        }
    }
}
