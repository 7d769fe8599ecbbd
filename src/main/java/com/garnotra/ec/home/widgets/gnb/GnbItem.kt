/*
 * Renders one header navigation entry as a 20dp clickable icon, or nothing when its sortOrder is
 * 99. The icon loads from the item's image URL, with a bundled drawable chosen by the item's type
 * string as both placeholder and error image. Tapping passes the item's redirection URL to
 * WebRedirectLauncher, or a default page for its type when that URL is blank. Two private String
 * extensions map the type string to the drawable and to the default URL.
 */
package com.garnotra.ec.home.widgets.gnb

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.gnb.GnbItem
import coil.compose.rememberAsyncImagePainter
import com.garnotra.ec.compose.util.UiUtils
import com.garnotra.ec.compose.util.WebRedirectLauncher
import com.garnotra.ec.home.HomeGnbState
import res.R

@Composable
internal fun GnbItem(gnbItem: GnbItem) {
    // The context is read here during composition because the onClick lambda runs later, outside
    // composition, where LocalContext cannot be read.
    val context = LocalContext.current
    // Items with sort order 99 are not shown
    if (gnbItem.sortOrder != 99) {
        Box(
            modifier = Modifier.height(20.dp).width(20.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Whitespace-only URLs also count as blank. For example, type "cart" with an empty
            // redirectionUrl opens baseUrl() + "/order/basket.html". An unrecognised type yields
            // an empty URL.
            IconButton(onClick = {
                // Fall back to the default page for the item type when no redirect URL is set
                WebRedirectLauncher.launchRedirect(
                    context = context,
                    url = gnbItem.redirectionUrl.ifBlank { gnbItem.type.urlFor() }
                )
            }) {
                // Color.Unspecified leaves the loaded image in its own colors instead of tinting
                // it with the content color.
                Icon(
                    painter = rememberAsyncImagePainter(
                        model = UiUtils.buildImageRequest(
                            context = LocalContext.current,
                            url = gnbItem.image
                        ),
                        placeholder = painterResource(id = gnbItem.type.iconResourceFor()),
                        error = painterResource(id = gnbItem.type.iconResourceFor())
                    ),
                    contentDescription = gnbItem.name,
                    tint = Color.Unspecified,
                    modifier = Modifier.height(20.dp).width(20.dp)
                )
            }
        }
    }
}

/**
 * Type strings other than the three listed use the app logo as their icon.
 */
private fun String.iconResourceFor() = when (this) {
    "cart" -> R.drawable.cart_icon
    "profile" -> R.drawable.profile_icon
    "search" -> R.drawable.search_icon
    else -> R.drawable.app_logo
}

/**
 * Each known type builds its URL on HomeGnbState.baseUrl(). Any other type gets an empty string.
 */
private fun String.urlFor() = when (this) {
    "cart" -> HomeGnbState.baseUrl() + "/order/basket.html"
    "profile" -> HomeGnbState.baseUrl() + "/myshop/index.html"
    "search" -> HomeGnbState.baseUrl() + "/product/search.html"
    else -> ""
}
