/*
 * Declares a serializable record whose snake_case keys map to Kotlin properties; any key missing
 * from decoded input takes the declared default.
 */
package app.gnb

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The class-level SerialName replaces the Kotlin class name as this type's serial name, such as in
 * polymorphic type discriminators.
 */
@Serializable
@SerialName("com.garnotra.ec.home.model.Gnb")
data class Gnb(
    @SerialName("app_logo")
    val appLogo: String = "",
    @SerialName("background_color")
    val backgroundColor: String = "#FFFFFF",
    @SerialName("design_template")
    val designTemplate: String = "style_01",
    @SerialName("gnb_items")
    val gnbItems: List<GnbItem> = listOf(),
    @SerialName("gnb_no")
    val gnbNo: Int = 0
)
