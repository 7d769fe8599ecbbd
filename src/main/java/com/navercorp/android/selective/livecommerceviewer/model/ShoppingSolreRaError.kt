/*
 * Sorts an API error into the viewer's error kinds, with dialog info attachable through info. Enum
 * constants are single shared instances, so a value written to info is seen by every user of that
 * constant.
 */
package com.navercorp.android.selective.livecommerceviewer.model

import error.ApiError2

enum class ShoppingSolreRaError(var info: ShoppingSolreRaErrorDialogInfo? = null) {
    /**
     * 다른 에러에 해당하지 않을 때
     */
    NETWORK_ERROR,

    SERVICE_ERROR,

    ADULT_LIVE_ERROR,

    DELETED_LIVE_ERROR,

    REPLAY_PREPARING_ERROR,

    SHORT_CLIP_PREPARING_ERROR;


    companion object {

        /**
         * 어떤 종류의 에러인지 판별
         */
        fun find(error: ApiError2): ShoppingSolreRaError {
            // The checks run in this order, so an error that is both adult and service yields
            // ADULT_LIVE_ERROR. An error matching none of them falls to NETWORK_ERROR.
            return if (error.isAdultError()) {
                ADULT_LIVE_ERROR
            } else if (error.isServiceError()) {
                SERVICE_ERROR
            } else if (error.isDeletedError()) {
                DELETED_LIVE_ERROR
            } else if (error.isReplayPreparingError()) {
                REPLAY_PREPARING_ERROR
            } else {
                NETWORK_ERROR
            }
        }
    }
}
