package com.naver.prismplayer

import com.garnotra.ec.R

/** ErrorResources: names for the app's resources, each field the generated R field it names. */
object ErrorResources {
    object Messages {
        const val ageRestricted = R.string.ageRestricted
        const val deletedIllegal = R.string.deletedIllegal
        const val deletedVideo = R.string.deletedVideo
        const val expiredKey = R.string.expiredKey
        const val invalidPlayAuth = R.string.invalidPlayAuth
        const val invalidRequest = R.string.invalidRequest
        const val noService = R.string.noService
        const val nowEncoding = R.string.nowEncoding
        const val suspendedPost = R.string.suspendedPost
    }
}
