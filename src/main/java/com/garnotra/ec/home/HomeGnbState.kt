package com.garnotra.ec.home

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import app.gnb.Gnb
import app.gnb.GnbItem
import app.gnb.HomepageSettings
import app.gnb.ModuleLayout
import app.gnb.NavigationMenu
import com.garnotra.ec.home.EventBannerModifiers.toColor

/**
 * The native home page's settings (app-settings `homepage`) as Compose state: the modules in
 * their sort order, the GNB module and the navigation menu module, and the shop's address that
 * the GNB items' default pages hang under.
 */
object HomeGnbState {
    private var settings by mutableStateOf(HomepageSettings())
    private var mainUrl by mutableStateOf("")

    val moduleLayouts: List<ModuleLayout>
        get() = settings.moduleLayout.sortedBy { it.sortOrder }

    fun update(homepage: HomepageSettings, baseUrl: String?) {
        settings = homepage
        mainUrl = baseUrl.orEmpty().trimEnd('/')
    }

    private fun gnb(): Gnb = settings.moduleLayout.firstOrNull { it.type == "gnb" }?.gnb ?: Gnb()

    fun navigationMenu(): NavigationMenu =
        settings.moduleLayout.firstOrNull { it.type == "navigation_menu" && it.isDisplay }?.navigationMenu
            ?: NavigationMenu()

    fun gnbStyle(): String = gnb().designTemplate

    fun gnbItems(): List<GnbItem> = gnb().gnbItems.sortedBy { it.sortOrder }

    fun backgroundColor(): Color = gnb().backgroundColor.toColor()

    fun navigationTextColor(): Color = navigationMenu().textColor.toColor()

    fun baseUrl(): String = mainUrl

    /** the shop's logo image shown in the GNB */
    fun imageBaseUrl(): String = gnb().appLogo
}
