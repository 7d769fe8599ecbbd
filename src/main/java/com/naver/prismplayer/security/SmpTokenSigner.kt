package com.naver.prismplayer.security

import java.util.Hashtable
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * A secure live's CDN token (akamai-smp): `token_name=exp=...~acl=...~hmac=...`, the expiry `window_seconds` from
 * now, signed with HMAC-SHA256 under the hex `key` (the CDN's key from NativeSupport). Fails without a key.
 */
object SmpTokenSigner {
    fun sign(params: Hashtable<String, String>): String {
        val key = requireNotNull(params["key"]) { "no key" }
        val expiry = System.currentTimeMillis() / 1000 + (params["window_seconds"]?.toLongOrNull() ?: 0L)
        val fields = "exp=$expiry~acl=${params["acl"]}"
        val mac = Mac.getInstance("HmacSHA256").apply {
            init(SecretKeySpec(key.chunked(2).map { it.toInt(16).toByte() }.toByteArray(), "HmacSHA256"))
        }
        val hmac = mac.doFinal(fields.toByteArray()).joinToString("") { "%02x".format(it) }
        return "${params["token_name"]}=$fields~hmac=$hmac"
    }
}
