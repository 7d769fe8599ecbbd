package app.gnb

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both fields have defaults, so missing JSON keys decode to empty layout and zero.
 */
@Serializable
data class HomepageSettings(
    @SerialName("module_layout")
    val moduleLayout: List<ModuleLayout2> = emptyList(),
    @SerialName("native_homepage")
    val nativeHomepage: Int = 0
)
