package com.navercorp.android.selective.livecommerceviewer.livesolution

import livestatus.LiveStatus2

enum class ShoppingLiveSolutionLiveStatus {
    READY, ONAIR, END;

    companion object {
        /**
         * 라이브 상태를 라이브 솔루션 상태 이름(READY, ONAIR, END)으로 반환, 알 수 없으면 null
         */
        fun getStatusStringByLiveStatus(liveStatus: LiveStatus2?): String? {
            // TEMPORARY counts as on air and BLOCK as ended, so solution callers only ever see the
            // three names; any other status yields null.
            return when (liveStatus) {
                LiveStatus2.ONAIR,
                LiveStatus2.TEMPORARY -> ONAIR.name

                LiveStatus2.END,
                LiveStatus2.BLOCK -> END.name

                LiveStatus2.NONE,
                LiveStatus2.STANDBY -> READY.name

                else -> null
            }
        }
    }
}
