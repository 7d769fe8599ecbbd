/*
 * Shows an auto-advancing banner carousel with a segmented bar indicator below it, both on the
 * given background color. A single pager state is created here and passed to both the carousel and
 * the indicator, so the highlighted segment follows the carousel's current page.
 */
package com.garnotra.ec.home.widgets.event.banner.layouts

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp

import com.garnotra.ec.compose.theme.Lavender
import com.garnotra.ec.compose.theme.RoyalBlue
import com.garnotra.ec.home.EventBannerModifiers
import com.garnotra.ec.home.widgets.event.banner.carousel.EventBannerCarousel
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.google.accompanist.pager.rememberPagerState

import app.gnb.EventBannerImage

@OptIn(ExperimentalPagerApi::class)
@Composable
fun EventBannerStyle02(
    banners: List<EventBannerImage>,
    color: Color = Color.Transparent,
    duration: Int
) {
    val screenWidth = LocalConfiguration.current.screenWidthDp
    val imageItemPadding = 40
    // Each indicator segment gets an equal share of the screen width minus 40 dp. For example, 360
    // dp with 4 banners gives (360 - 40) / 4 = 80 dp, and integer division drops any remainder.
    // Banners must not be empty, since their count is the divisor.
    val imageItemWidth = (screenWidth - imageItemPadding) / banners.size
    // Remembered across recompositions, so the current page survives redraws of this layout.
    val pagerState = rememberPagerState()
    Column(
        modifier = Modifier.background(color = color),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The banner list and screen width set this surface's size.
        Surface(
            modifier = EventBannerModifiers.BannerSizing.modifier(
                Modifier,
                banners,
                screenWidth
            ),
            color = color
        ) {
            EventBannerCarousel(banners, duration, pagerState)
        }
        Surface(color = color) {
            // Zero spacing and a rectangle shape make the segments touch. The result is one
            // continuous bar about screen width minus 40 dp long.
            HorizontalPagerIndicator(
                pagerState = pagerState,
                indicatorHeight = 4.dp,
                indicatorWidth = imageItemWidth.dp,
                activeColor = RoyalBlue,
                inactiveColor = Lavender,
                indicatorShape = RectangleShape,
                spacing = 0.dp,
                modifier = Modifier.padding(
                    horizontal = 0.dp,
                    vertical = 16.dp,
                )
            )
        }
    }
}
