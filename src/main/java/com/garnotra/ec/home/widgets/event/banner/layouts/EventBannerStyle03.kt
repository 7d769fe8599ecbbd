/*
 * Shows a banner carousel inside a background surface, with a page indicator drawn over its bottom
 * centre. One pager state is shared by the carousel and the indicator, so the dots follow the page
 * being shown. The surface size is computed from the banner list and the current screen width in
 * dp.
 */
package com.garnotra.ec.home.widgets.event.banner.layouts

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp

import app.gnb.EventBannerImage

import com.garnotra.ec.compose.theme.ThemeColors
import com.garnotra.ec.home.EventBannerModifiers
import com.garnotra.ec.home.widgets.event.banner.carousel.EventBannerCarousel
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.google.accompanist.pager.rememberPagerState

/**
 * type 3
 * - 높이 가변형 배너 + 하단 중앙 페이져
 * - width는 device 에 맞게 가변, height:width 는 데이타로 정해져옴
 *
 * @param color 배너 컨테이너 백그라운드 색상
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun EventBannerStyle03(
    banners: List<EventBannerImage>,
    color: Color = Color.Transparent,
    duration: Int
) {
    // The carousel and the indicator read this same state, so the dots always mark the page on
    // screen.
    val state = rememberPagerState()

    Surface(
        modifier = with(EventBannerModifiers) {
            // Reading the screen width here means the size is recomputed when the configuration
            // width changes.
            EventBannerModifiers.BannerSizing.modifier(Modifier, banners, LocalConfiguration.current.screenWidthDp)
        }

        , color = color
    ) {
        // Children stack in order, so the indicator, drawn after the carousel, lies on top of it.
        Box(contentAlignment = Alignment.BottomCenter) {
            EventBannerCarousel(banners = banners, duration = duration, pagerState = state)
            Surface(color = Color.Transparent) {
                // The 16dp padding keeps the dots off the bottom edge.
                HorizontalPagerIndicator(
                    pagerState = state,
                    activeColor = ThemeColors.royalBlue,
                    inactiveColor = Color.White,
                    modifier = Modifier.padding(16.dp)
                )
            }
        }
    }
}
