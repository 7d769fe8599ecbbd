/*
 * Picks one of three event-banner styles by the module's exact designTemplate string and passes it
 * the images ordered by sortOrder, the background color and the display duration; any other
 * template draws nothing.
 */
package com.garnotra.ec.home.widgets.event.banner

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.gnb.ModuleLayout
import com.garnotra.ec.home.widgets.event.banner.layouts.EventBannerStyle01
import com.garnotra.ec.home.widgets.event.banner.layouts.EventBannerStyle02
import com.garnotra.ec.home.widgets.event.banner.layouts.EventBannerStyle03

/**
 * 구성된 위젯의 템플릿 종류에 따라 해당 템플릿에 대한 하위 위젯들을 구성한다.
 *
 * @param moduleLayout 모듈레이아웃 정보
 * @param backgroundColor 배경색
 */
@Composable
fun EventBanner(moduleLayout: ModuleLayout, backgroundColor: Color) {
    // sortedBy returns a new list and is stable, so images with equal sortOrder keep their given
    // order.
    val eventBnImageList = moduleLayout.eventBannerImages.sortedBy { it.sortOrder }

    if (moduleLayout.designTemplate == "style_01") {

        EventBannerStyle01(eventBnImageList, backgroundColor, moduleLayout.displayDuration)
    }

    if (moduleLayout.designTemplate == "style_02") {

        EventBannerStyle02(eventBnImageList, backgroundColor, moduleLayout.displayDuration)
    }

    if (moduleLayout.designTemplate == "style_03") {

        EventBannerStyle03(eventBnImageList, backgroundColor, moduleLayout.displayDuration)
    }

}
