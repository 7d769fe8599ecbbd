package com.navercorp.android.selective.livecommerceviewer.ui

import com.navercorp.android.selective.livecommerceviewer.api.ApiUrlHelper
import com.navercorp.android.selective.livecommerceviewer.model.ShoppingLivePopupLayer
import com.navercorp.android.selective.livecommerceviewer.model.result.ShoppingLivePromotionDataResult
import com.navercorp.android.selective.livecommerceviewer.model.result.ShoppingLivePromotionStatus
import com.navercorp.android.selective.livecommerceviewer.model.result.isPromotionProgress
import com.navercorp.android.selective.livecommerceviewer.model.result.updatePromotionResult

/**
 * Updates promotion information in the ShoppingSolreRaViewModel.
 *
 * @param result The ShoppingLivePromotionDataResult object containing the promotion information to be updated.
 */
internal fun ShoppingSolreRaViewModel.updatePromotion(result: ShoppingLivePromotionDataResult?) {
    // If the promotion status is progress,
    if (result?.status == ShoppingLivePromotionStatus.PROGRESS) {
        // Create url for promotion view
        val viewUrl = ApiUrlHelper.getViewerUrl(this.viewerRequestInfo.getViewerId())
        // Show promotion start popup layer.
        this.popupLayerLiveData.value = ShoppingLivePopupLayer.PromotionStart(imageUrl = viewUrl)
    }
    // This is set even when result is null or unchanged, so observers are notified on every call.
    promotionUpdatedLiveData.value = true

    // Update the promotionsResult in response to the change in the promotion information, and retrieve the updated result.
    val updatedResult = this.promotionsResult.updatePromotionResult(result)
    // A null from updatePromotionResult leaves promotionsResult and the bottom view untouched.
    updatedResult?.let {
        // The old value must be captured before assignment so that isFirstEventAdded can compare
        // the new result against it.
        val previousResult = this.promotionsResult
        // Update the promotionsResult with the updated result.
        this.promotionsResult = updatedResult
        // Check whether a first event was added compared to the previous result.
        val firstAnimated = this.promotionsResult?.isFirstEventAdded(previousResult)

        // isFirstJoin is always false here, and isStartLiveEvent comes from the incoming result
        // rather than the merged one.
        bottomView?.updatePromotionAnimationStartData(isFirstJoin = false, isFirstChangeOnAir = getLiveStatusLayout(liveStatusData.value), isStartLiveEvent = result.isPromotionProgress(), isFirstEventAdded = firstAnimated)
    }
}
