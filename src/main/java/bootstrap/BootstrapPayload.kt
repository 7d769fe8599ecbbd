package bootstrap

import a0.ThemeSettings
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The app-settings answer's data as BootstrapJsonParser decodes it for the theme (ThemeFactory). */
@Serializable
class BootstrapPayload(
    @SerialName("theme") private val theme: ThemeSettings = ThemeSettings(),
) {
    fun isThemeEnabled() = theme.isUsed
    fun getTheme() = theme
}
