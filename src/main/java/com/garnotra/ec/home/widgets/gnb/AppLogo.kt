/*
 * Draws the home header logo from an image URL supplied by HomeGnbState, falling back to the
 * bundled app_logo drawable if loading fails.
 */
package com.garnotra.ec.home.widgets.gnb

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.garnotra.ec.compose.util.UiUtils
import com.garnotra.ec.home.HomeGnbState
import res.R

@Composable
internal fun AppLogo(alignment: Alignment = Alignment.Center) {
    // With no placeholder given, nothing is drawn while the request loads. The image fills the
    // width at 36dp tall and scales to fit, keeping its aspect ratio. The alignment argument
    // places it in any leftover space.
    Image(
        painter = rememberAsyncImagePainter(
            model = UiUtils.buildImageRequest(
                context = LocalContext.current,
                url = HomeGnbState.imageBaseUrl()
            ),
            error = painterResource(id = R.drawable.app_logo)
        ),
        contentDescription = "App Logo",
        modifier = Modifier
            .background(Color.Transparent)
            .fillMaxWidth()
            .height(36.dp),
        alignment = alignment,
        contentScale = ContentScale.Fit
    )
}
