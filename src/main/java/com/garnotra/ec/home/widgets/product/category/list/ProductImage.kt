package com.garnotra.ec.home.widgets.product.category.list

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.isSpecified
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import com.garnotra.ec.compose.util.UiUtils
import res.R2

/**
 * 상품 이미지 컴포넌트
 *
 * - 로딩 성공 시 이미지 원본 비율 유지
 * - ContentScale.FillWidth: 가로를 꽉 채우고 세로는 비율 유지
 */
@Composable
fun ProductImage(
    imageUrl: String,
    modifier: Modifier,
    productName: String
) {
    // 이미지 로드 실패 시 표시할 대체 이미지 정의
    val fallbackPainter = painterResource(id = R2.AppDrawables.product_image_placeholder)

    // 비동기 이미지 로딩 엔진 설정
    val painter = rememberAsyncImagePainter(
        model = UiUtils.buildImageRequest(LocalContext.current, imageUrl),
        placeholder = painterResource(id = R2.AppDrawables.product_image_placeholder),
        error = fallbackPainter
    )

    // 이미지 로딩 상태에 따른 비율 제한 로직 분리
    // 로딩에 성공한 경우에만 이미지의 원본 비율을 적용
    val ratioModifierCandidate = when (val state = painter.state) {
        is AsyncImagePainter.State.Success -> {
            // The inner painter can be null even on success, and its intrinsic size unspecified;
            // the tile then falls back to no ratio constraint.
            state.painter?.takeIf { it.intrinsicSize.isSpecified }?.let { p ->
                val width = p.intrinsicSize.width
                val height = p.intrinsicSize.height
                // Ratio is width over height, e.g. 600x800 gives 0.75, so the height follows the
                // width. An unknown intrinsic size (NaN) or a zero height would give an invalid
                // ratio.
                val ratio = width / height
                if (ratio.isFinite() && ratio > 0f) Modifier.aspectRatio(ratio) else Modifier
            } ?: Modifier
        }
        else -> Modifier // 성공 외 상태에서는 비율 제한을 두지 않음
    }

    // Until loading succeeds no ratio is applied, so the placeholder and error image fill the
    // given bounds.
    Image(
        painter = painter,
        contentDescription = productName,
        modifier = modifier.then(ratioModifierCandidate),
        contentScale = ContentScale.FillWidth
    )
}
