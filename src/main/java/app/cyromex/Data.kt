/*
 * Serializable model whose one field maps to the live_shopping_urls JSON key.
 */
package app.cyromex

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * If that key is missing, decoding falls back to an empty CyroMexUrlsInfo.
 */
@Serializable
@SerialName("com.garnotra.ec.data.live.Data")
data class Data(
    @SerialName("live_shopping_urls")
    val cyroMexUrls: CyroMexUrlsInfo = CyroMexUrlsInfo()
)
