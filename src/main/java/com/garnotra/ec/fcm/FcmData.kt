/*
 * Holds one push message's fields as nullable strings plus the pushLinkUse flag. The map
 * constructor reads the push data keys and URL-decodes the image and both links. writeToParcel and
 * the private Parcel constructor must agree on one order: fifteen strings in a single array, then
 * an int for the flag. channelUrl is not read from the map; it is set only by assignment or from a
 * parcel.
 */
package com.garnotra.ec.fcm

import android.os.Parcel
import android.os.Parcelable
import java.net.URLDecoder

/**
 * The content of one push message: texts, image, where it links and its benefit.
 * Built from the push's data map (the same keys that PushNotiData reads back from the stored
 * history; links and image URL arrive URL-encoded), and handed to the lock screen as a Parcelable.
 */
class FcmData() : Parcelable {
    var title: String? = null
    var contents: String? = null
    var body: String? = null
    var pushLinkType: String? = null
    /**
     * Stays false unless the data map says exactly "T".
     */
    var pushLinkUse: Boolean = false
    var pushImageUrl: String? = null
    var externalLink: String? = null
    var internalLink: String? = null
    var benefitType: String? = null
    var benefitEndDate: String? = null
    var pushNo: String? = null
    var channelUrl: String? = null
    var pushSendType: String? = null
    var shopNo: String? = null
    var mallAddress: String? = null
    var badgeCount: String? = null

    // Other names the callers use for the same values.
    val message: String? get() = body
    /**
     * These aliases are getters, so they always reflect the current value of the backing field.
     */
    val imageUrl: String? get() = pushImageUrl
    val linkAddress: String? get() = externalLink
    val externalAddress: String? get() = externalLink
    val webAddress: String? get() = internalLink
    val address: String? get() = internalLink

    constructor(data: Map<String, String>) : this() {
        title = data["title"]
        contents = data["contents"]
        body = data["body"]
        pushLinkType = data["pushlinktype"]
        // Only the exact string "T" counts: "t", "Y" or a missing key all give false.
        pushLinkUse = data["pushlinkuse"] == "T"
        // decode turns percent escapes back into characters, for example a%2Fb becomes a/b.
        pushImageUrl = decode(data["pushimageurl"])
        externalLink = decode(data["external"])
        internalLink = decode(data["internal"])
        benefitType = data["benefit_type"]
        benefitEndDate = data["benefit_end_date"]
        pushNo = data["push_no"]
        pushSendType = data["pushsendtype"]
        shopNo = data["shop_no"]
        mallAddress = data["mall_address"]
        badgeCount = data["badge_count"]
    }

    private constructor(parcel: Parcel) : this() {
        // createStringArray returns null only if null was written, and writeToParcel writes an
        // array each time.
        val values = parcel.createStringArray()!!
        // The indices must match the arrayOf order in writeToParcel; a change to one list needs
        // the same change to the other.
        title = values[0]; contents = values[1]; body = values[2]; pushLinkType = values[3]
        pushImageUrl = values[4]; externalLink = values[5]; internalLink = values[6]; benefitType = values[7]
        benefitEndDate = values[8]; pushNo = values[9]; channelUrl = values[10]; pushSendType = values[11]
        shopNo = values[12]; mallAddress = values[13]; badgeCount = values[14]
        // The flag is read after the array because it is written after it.
        pushLinkUse = parcel.readInt() != 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringArray(
            arrayOf(
                title, contents, body, pushLinkType, pushImageUrl, externalLink, internalLink, benefitType,
                benefitEndDate, pushNo, channelUrl, pushSendType, shopNo, mallAddress, badgeCount,
            ),
        )
        dest.writeInt(if (pushLinkUse) 1 else 0)
    }

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FcmData> =
            object : Parcelable.Creator<FcmData> {
                override fun createFromParcel(parcel: Parcel): FcmData = FcmData(parcel)

                override fun newArray(size: Int): Array<FcmData?> = arrayOfNulls(size)
            }

        private fun decode(value: String?): String? =
            try {
                // A null value stays null, and URLDecoder also turns '+' into a space.
                value?.let { URLDecoder.decode(it, "utf-8") }
            } catch (e: IllegalArgumentException) {
                // A malformed escape such as %zz makes URLDecoder throw, so the raw value is kept.
                value
            }
    }
}
