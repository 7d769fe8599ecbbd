package com.navercorp.android.selective.livecommerceviewer.common.model

import app.preferences.PrefsManager

enum class ImageRatio(val ratio: Float, private val strRatio: String) {
    /**
     * 1:1
     */
    TYPE_1(1.0f, "1:1");

    /**
     * Y 값을 리턴한다.
     */
    fun getY(): Int {
        // Takes everything after the first colon, so "1:1" gives "1"; a ratio without a colon
        // would keep the whole string and fail in toInt.
        val s = strRatio.substring(strRatio.indexOf(":") + 1, strRatio.length)
        return s.toInt()
    }

    companion object {
        /**
         * 해당 타입이 프리퍼런스에 저장된 타입과 같은지 확인한다.
         *
         * @param imageRatio 비교할 타입
         * @return 타입 비교 여부
         */
        fun equalType(imageRatio: ImageRatio): Boolean {
            // A missing preference falls back to TYPE_1's name, and an unknown stored name also
            // maps to TYPE_1 through getType.
            val prefIrType: ImageRatio = getType(
                PrefsManager.getInstance().getStringOr(
                    "editor_media_ratio", TYPE_1.name
                )
            )
            return prefIrType == imageRatio
        }

        /**
         * name값이 enum에 있으면 그 타입을 리턴하고 없으면 Default 값 을 리턴한다.
         *
         * @param name 프리퍼런스에 저장된 name 값
         * @return enum 타입
         */
        fun getType(name: String?): ImageRatio {
            if (name == null) {
                return TYPE_1
            }
            // Matches on the enum constant name, not on strRatio, so stored values must be names
            // like "TYPE_1".
            for (e in values()) {
                if (e.name == name) {
                    return e
                }
            }
            return TYPE_1
        }

        /**
         * 예) 1:1 -> 1
         *
         * @return : 기준으로 Y 값을 리턴
         */
        fun getYFromPreference(): Int {
            val defaultType: ImageRatio = getType(
                PrefsManager.getInstance().getStringOr(
                    "editor_media_ratio", TYPE_1.name
                )
            )
            // With only TYPE_1 defined this always returns 1.
            return defaultType.getY()
        }
    }
}
