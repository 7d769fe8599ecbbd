/*
 * Renders a banner carousel with a numbered page indicator drawn over its bottom center. One pager
 * state is created here and passed to both the carousel and the indicator, so the indicator tracks
 * the page the carousel shows. The outer surface's size comes from EventBannerModifiers, given the
 * banners and the screen width.
 */
package com.garnotra.ec.home.widgets.event.banner.layouts

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import app.gnb.EventBannerImage
import com.garnotra.ec.home.EventBannerModifiers
import com.garnotra.ec.home.widgets.event.banner.carousel.EventBannerCarousel
import com.garnotra.ec.home.widgets.event.banner.pagination.NumberedPagerIndicator
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.rememberPagerState

@OptIn(ExperimentalPagerApi::class)
@Composable
fun EventBannerStyle01(
    banners: List<EventBannerImage>,
    color: Color = Color.Transparent,
    duration: Int,
) {
    // rememberPagerState keeps this state across recompositions, so the current page survives
    // redraws.
    val pagerState = rememberPagerState()
    // Screen width in dp, read from the current configuration.
    val screenWidthDp = LocalConfiguration.current.screenWidthDp

    Surface(
        modifier = EventBannerModifiers.BannerSizing.modifier(
            modifier = Modifier,
            banners = banners,
            screenWidthDp = screenWidthDp
        ),
        color = color
    ) {
        // BottomCenter alignment stacks later children over the bottom of the carousel.
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.BottomCenter
        ) {
            EventBannerCarousel(
                banners = banners,
                pagerState = pagerState,
                duration = duration
            )
            // The transparent surface lets the carousel show through, and the padding lifts the
            // indicator 8dp above the bottom edge.
            Surface(
                modifier = Modifier.padding(bottom = 8.dp),
                color = Color.Transparent
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    NumberedPagerIndicator(pagerState, banners)
                    // Adds 1dp of space below the indicator.
                    Spacer(Modifier.height(1.dp))
                }
            }
        }
    }
}
