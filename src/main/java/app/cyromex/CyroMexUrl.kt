package app.cyromex

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One live broadcast's page; a missing url decodes to an empty one.
 */
@Serializable
@SerialName("com.garnotra.ec.data.live.CyroMexUrl")
data class CyroMexUrl(val url: String = "")
