/*
 * Helpers for promotion state: a null-safe progress check for one event, and a merge that applies
 * one incoming event to a promotions result, creating the result or its list when absent.
 */
package com.navercorp.android.selective.livecommerceviewer.model.result

fun ShoppingLivePromotionDataResult?.isPromotionProgress(): Boolean {
    return when (this) {
        null -> {
            false
        }

        else -> {
            this.status == ShoppingLivePromotionStatus.PROGRESS
        }
    }
}

/**
 * 현재 프로모션 상태를 업데이트한다.
 *
 * @param event 업데이트할 프로모션 데이터
 * @return 업데이트된 프로모션 결과
 */
fun ShoppingLivePromotionsResult?.updatePromotionResult(event: ShoppingLivePromotionDataResult?): ShoppingLivePromotionsResult? {
    if (event == null) {
        return this
    }

    if (this == null) {
        return ShoppingLivePromotionsResult(events = mutableListOf(event))
    }

    if (events == null) {
        return this.copy(events = mutableListOf(event))
    }

    // Events are matched by id, and an existing event with a null id never matches; a deleted
    // match is removed, and any other match is replaced in place.
    val newEvents: List<ShoppingLivePromotionDataResult?> = if (events.any { it?.id != null && it.id == event.id }) {
        when (event.deleted) {
            true -> {
                events.filter { it?.id != event.id }
            }

            else -> {
                events.map { if (it?.id == event.id) event else it }
            }
        }
    } else {
        // Turning the list into an ordered set drops items that compare equal and skips adding an
        // event equal to one already present.
        events.map { it?.copy() }.toMutableSet().apply { add(event) }.toList()
    }

    return this.copy(events = newEvents)
}
