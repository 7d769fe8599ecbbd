/*
 * Renders a vertically scrolling column of home widgets from the shared HomeGnbState.moduleLayouts
 * list, in that list's order. For each entry it converts the background color once and hands it to
 * the widget chosen by the entry's type string.
 */
package com.garnotra.ec.home.widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.garnotra.ec.home.EventBannerModifiers.toColor
import com.garnotra.ec.home.HomeGnbState
import com.garnotra.ec.home.widgets.event.banner.EventBanner
import com.garnotra.ec.home.widgets.product.category.ProductCategory

/**
 * 모듈의 종류에 따라 해당하는 위젯을 화면에 표출한다.
 *
 */
@Composable
fun ModuleLayout(){
    // rememberScrollState keeps the scroll position across recompositions.
    Column(
        modifier = Modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ){
        //위젯 추가시 추가 필요한 부분
        HomeGnbState.moduleLayouts.forEach { moduleLayout ->
            val backgroundColor = moduleLayout.backgroundColor.toColor()

            // A displayed entry whose sortOrder is 99 is still skipped.
            if(moduleLayout.isDisplay && moduleLayout.sortOrder != 99){
                // Type strings other than the two checked here render nothing.
                if(moduleLayout.type == "event_banner" ){
                    // 이미지 목록이 비어 있다면 레이아웃 자체를 호출하지 않는다.
                    if(moduleLayout.eventBannerImages.isNotEmpty()){
                        EventBanner(moduleLayout, backgroundColor)
                    }
                    
                }

                if(moduleLayout.type == "product_category" ){
                    // The same color pads the category with 10 dp bands above and below.
                    Divider(color = backgroundColor,thickness = 10.dp)
                    ProductCategory(moduleLayout, backgroundColor)
                    Divider(color = backgroundColor,thickness = 10.dp)
                }
            }
        }
        
    }
}
