/*
 * Holds homepage settings read from serialized data; missing fields default to no layouts and the
 * native homepage off.
 */
package app.gnb

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only a native_homepage value of exactly 1 counts as enabled; 0, 2 or any other value reads as
 * off.
 */
@Serializable
data class HomepageSettings(
    @SerialName("module_layout")
    val moduleLayout: List<ModuleLayout> = emptyList(),
    @SerialName("native_homepage")
    val nativeHomepage: Int = 0
) {
    /** the native home page is on */
    fun isHomeEnabled(): Boolean = nativeHomepage == 1
}
