/*
 * A banner is valid when it is non-null and at least one of broadcastId, image, link, subTitle or
 * title is non-null; the order of the checks does not change the result.
 */
package com.navercorp.android.selective.livecommerceviewer.model.result

/**
 * 배너 데이터가 유효한지 확인한다.
 * @return 배너 데이터 유효 여부
 */
fun ShoppingLiveLiveBannerResult?.isValidBanner(): Boolean {
    return when {
        this == null -> {
            false
        }

        this.broadcastId != null -> {
            true
        }

        this.image != null -> {
            true
        }

        this.link != null -> {
            true
        }

        this.subTitle != null -> {
            true
        }

        this.title != null -> {
            true
        }

        else -> {
            false
        }
    }
}
