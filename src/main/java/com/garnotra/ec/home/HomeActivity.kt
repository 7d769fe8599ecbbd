/*
 * Shows the native home page in Compose. onCreate loads the app settings and pushes the homepage
 * settings and the main URL into HomeGnbState before setContent. The first composition therefore
 * reads filled state. The screen is a full-size column of the GNB, a divider, the navigation menu
 * row and the module layout. NavigationMenu filters and orders the menu items itself.
 */
package com.garnotra.ec.home

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.gnb.HomepageSettings
import com.garnotra.ec.compose.theme.ComponentTheme
import com.garnotra.ec.firebase.AnalyticsActivity
import com.garnotra.ec.home.EventBannerModifiers.toColor
import com.garnotra.ec.home.widgets.ModuleLayout
import com.garnotra.ec.home.widgets.gnb.Gnb
import com.garnotra.ec.home.widgets.gnb.GnbDivider
import com.garnotra.ec.home.widgets.navigation.NavigationMenuItem
import provider.SettingsProvider

/**
 * The native home page (MainPresenter.goHome when the homepage settings turn it on): the GNB,
 * the navigation menu and the modules of the last app-settings answer. Every link opens in the
 * main web view (WebRedirectLauncher). The app's Compose theme (ComponentTheme) is around it.
 */
class HomeActivity : AnalyticsActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val settings = SettingsProvider.getSettings(this)
        // A missing displayConfig falls back to empty HomepageSettings, so HomeGnbState always
        // holds a value.
        HomeGnbState.update(settings.displayConfig ?: HomepageSettings(), settings.mainUrl)
        setContent {
            ComponentTheme {
                Column(modifier = Modifier.fillMaxSize()) {
                    Gnb()
                    GnbDivider()
                    NavigationMenu()
                    ModuleLayout()
                }
            }
        }
    }

    @Composable
    private fun NavigationMenu() {
        // HomeGnbState keeps its settings in mutableStateOf, so a later update recomposes this
        // row.
        val menu = HomeGnbState.navigationMenu()
        // Keeps only displayed items whose sortOrder is not 99, in ascending order: orders 3, 99
        // and 1 give 1, 3.
        val items = menu.menuItems.filter { it.displayStatus && it.sortOrder != 99 }.sortedBy { it.sortOrder }
        // With no items left, no row is emitted at all, background included.
        if (items.isEmpty()) return
        // A blank or unreadable background colour becomes Color.Unspecified through toColor. The
        // horizontal scroll lets items wider than the screen be reached.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(menu.backgroundColor.toColor())
                .horizontalScroll(rememberScrollState())
        ) {
            items.forEach { NavigationMenuItem(it) }
        }
    }
}
