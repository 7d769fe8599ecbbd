package com.navercorp.android.selective.livecommerceviewer.model.result

import com.navercorp.android.selective.livecommerceviewer.common.tools.utils.DateUtil
import java.util.Date

/**
 * Both the event list and its entries may be null.
 */
data class ShoppingLivePromotionsResult(
    val events: List<ShoppingLivePromotionDataResult?>?
) {
    /**
     * 마지막 이벤트 리스트의 상태가 '진행' 상태 여부를 반환한다.
     *
     * @return 마지막 이벤트 상태가 '진행' 상태인지 아닌지
     */
    fun getLastEventIsStartStatus(): Boolean {
        // A null event list is never in the progress state.
        when (events) {
            null -> {
                return false
            }

            else -> {
                return events
                    .filter { it?.updatedAt != null }
                    .maxByOrNull { if (it?.updatedAt == null) Date(0) else DateUtil.toDate(it.updatedAt) }
                    ?.status == ShoppingLivePromotionStatus.PROGRESS
            }
        }
    }

    /**
     * 현재 이벤트가 새로운 이벤트가 추가되었는지 여부를 반환한다.
     *
     * @param previousEvents 이전 이벤트
     * @return 새로운 이벤트가 추가되었는지 여부
     */
    fun isFirstEventAdded(previousEvents: ShoppingLivePromotionsResult?): Boolean {
        // 기존 이벤트가 비어있고, 현재 이벤트가 1개 이상인 경우 true 반환
        return previousEvents?.events.isNullOrEmpty() && events.orEmpty()
            .isNotEmpty()
    }
}
