package app.cyromex

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * ongoing defaults to an empty CyroMexUrl, not null, when the field is absent.
 */
@Serializable
@SerialName("com.garnotra.ec.data.live.CyroMexUrls")
data class CyroMexUrls(
    val ongoing: CyroMexUrl? = CyroMexUrl(), val upcoming: List<CyroMexUrl> = emptyList()
)
