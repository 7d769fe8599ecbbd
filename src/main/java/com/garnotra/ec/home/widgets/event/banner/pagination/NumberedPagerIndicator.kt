/*
 * Shows a small rounded card with a "current / total" page counter for a banner pager. The current
 * number comes from the pager's state and the total from the banner list, so the caller passes the
 * same list the pager shows. Each part is its own text so it can take its own color.
 */
package com.garnotra.ec.home.widgets.event.banner.pagination

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.gnb.EventBannerImage

import com.garnotra.ec.compose.theme.DarkSlateGray as darkSlateGray
import com.garnotra.ec.compose.theme.RoyalBlue as royalBlue

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState

/**
 * The opt-in is required because Accompanist marks PagerState as experimental API.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun NumberedPagerIndicator(pagerState: PagerState, banners: List<EventBannerImage>) {

    androidx.compose.material.Card(
        shape = RoundedCornerShape(14.dp)) {
        Box(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
            contentAlignment = Alignment.Center
        ) {

            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // currentPage is zero-based, so one is added: on the first of five banners this
                // reads "1" and the line reads "1 / 5".
                Text(
                    text = "${pagerState.currentPage + 1}",
                    color = royalBlue,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium
                )
                // The total is taken from the banners list size, not from the pager's own page
                // count.
                Text(
                    text = " / ${banners.size}",
                    color = darkSlateGray,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium
                )
            }
        }
    }
}
