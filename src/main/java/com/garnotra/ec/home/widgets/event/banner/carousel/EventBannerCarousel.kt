package com.garnotra.ec.home.widgets.event.banner.carousel

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.garnotra.ec.compose.util.UiUtils
import com.garnotra.ec.compose.util.WebRedirectLauncher
import com.garnotra.ec.home.EventBannerModifiers
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import app.gnb.EventBannerImage
import kotlinx.coroutines.delay
import kotlin.time.Duration
import res.R2

/**
 * A carousel component responsible for rendering event banners with an automatic rotation capability.
 * 
 * This composable handles:
 * - Sizing of the pager for the banners using [EventBannerModifiers]
 * - Automated page scrolling at specified time intervals
 * - Wrapping page numbers around to banner positions
 * - Opening the banner's link when it is not blank
 * 
 * @param banners A list of [EventBannerImage] data objects to display.
 * @param duration The time interval in seconds between automatic slides.
 * @param pagerState A [PagerState] instance to track and control the current page.
 * @param startIndex Offset subtracted from the page number to get the banner index. Defaults to zero.
 */
@Composable
fun EventBannerCarousel(
    banners: List<EventBannerImage>,
    duration: Int,
    pagerState: PagerState,
    startIndex: Int = 0
) {
    val context = LocalContext.current
    val bannerCount = banners.size
    // Acts only as a tick counter. Its value is never used as a page number.
    var currentPage by remember { mutableStateOf(0) }

    // The pager size is taken from the banners and the screen width in dp, so it follows
    // configuration changes such as rotation.
    val modifier = EventBannerModifiers.BannerSizing.modifier(
        modifier = Modifier,
        banners = banners,
        screenWidthDp = LocalConfiguration.current.screenWidthDp
    )

    HorizontalPager(
        count = bannerCount,
        modifier = modifier,
        state = pagerState
    ) { page ->
        val bannerIndex = (page - startIndex).floorMod(bannerCount)
        Surface(modifier = Modifier.fillMaxWidth(), color = Color.Transparent) {
            Button(
                onClick = {
                    val link = banners[bannerIndex].redirectionLink
                    if (link.isNotBlank()) {
                        // Blank links are skipped, so tapping such a banner does nothing.
                        WebRedirectLauncher.launchRedirect(context, link)
                    }
                },
                elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp, 0.dp, 0.dp),
                shape = RectangleShape,
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color.Transparent
                ),
                contentPadding = PaddingValues(0.dp)
            ) {

                Image(
                    painter = rememberAsyncImagePainter(
                        model = UiUtils.buildImageRequest(LocalContext.current, banners[bannerIndex].imageUrl),
                        placeholder = painterResource(R2.AppDrawables.banner_placeholder),
                        error = painterResource(R2.AppDrawables.banner_placeholder)
                    ),
                    contentDescription = banners[bannerIndex].bannerDescription,
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.FillWidth
                )
            }
        }
    }

    // Increment currentPage every 'duration' seconds
    LaunchedEffect(Unit) {
        // Runs until the composable leaves composition, which cancels the LaunchedEffect
        // coroutine. Keyed on Unit, so a later change to duration does not restart the timer.
        // With zero or a negative value there is no automatic rotation.
        if (duration <= 0) return@LaunchedEffect
        while(true) {
            // Builds a string such as "5s" for duration = 5.
            delay(Duration.parse("${duration}s"))
            currentPage++
        }
    }

    // Animate to next page whenever currentPage state changes
    LaunchedEffect(currentPage) {
        // Wraps from the last page back to page 0 rather than stepping past count - 1. Steps from
        // the pager's own current page, so a manual swipe moves the starting point for the next
        // auto-advance.
        val nextPage = if (pagerState.currentPage < bannerCount - 1) 
            pagerState.currentPage + 1 else 0
        pagerState.animateScrollToPage(nextPage)
    }
}

// Floor modulo; returns the value unchanged when the divisor is zero
private fun Int.floorMod(value: Int): Int {
    // With zero banners there is nothing to wrap to, so the page is returned as is.
    if (value == 0) return this
    // Floor division keeps the result in 0 until value for a positive divisor. For example,
    // (-1).floorMod(3) = -1 - (-1)*3 = 2, where -1 % 3 would give -1.
    return this - floorDiv(value) * value
}
