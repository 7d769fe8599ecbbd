package com.garnotra.ec.fcm

/**
 * The content of one push message: texts, image, where it links and its benefit.
 */
class FcmData {
    var title: String? = null
    var contents: String? = null
    var body: String? = null
    var pushLinkType: String? = null
    var pushLinkUse: Boolean = false
    var pushImageUrl: String? = null
    var externalLink: String? = null
    var internalLink: String? = null
    var benefitType: String? = null
    var benefitEndDate: String? = null
    var pushNo: String? = null
    var channelUrl: String? = null
}
