package app.cyromex

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName fixes the JSON type name; missing data decodes to empty CyroMexUrls.
 */
@Serializable
@SerialName("com.garnotra.ec.data.live.CyroMex")
data class CyroMex(val data: CyroMexUrls = CyroMexUrls())
