package com.naver.prismplayer.analytics.qoe

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * @suppress
 *
 * TransactionInfo
 *
 * @param transactionId  "tid": tid 정보 - String - Mandatory
 * @param tidGenerationTime "tidgt": 트랜잭션의 생성 시간 - Long - Optional
 * @param serviceId "sid": 서비스 Id - int - Optional
 * @param ownerServiceId "osid": 서비스 소유자의 서비스 Id - int - Optional
 * @param serviceType "st": 서비스 타입 - String - Optional
 */
internal data class TransactionInfo(
    @Expose
    @SerializedName("tid")
    var transactionId: String,
    @Expose
    @SerializedName("tidgt")
    var tidGenerationTime: Long?,
    @Expose
    @SerializedName("sid")
    var serviceId: Int?,
    @Expose
    @SerializedName("osid")
    var ownerServiceId: Int?,
    @Expose
    @SerializedName("st")
    var serviceType: String?,
) {

    /**
     * Writes each field through printObject's print callback; transactionId is always printed, and
     * optional fields are printed only when non-null, so absent values leave no line rather than
     * showing "null".
     */
    fun print(simple: Boolean = false) {
        printObject("TransactionInfo", simple) {
            print("transactionId: $transactionId")
            // apply is used only for its null check; inside it, this is the unwrapped field value.
            tidGenerationTime?.apply { print("tidGenerationTime: $this") }
            serviceId?.apply { print("serviceId: $this") }
            ownerServiceId?.apply { print("ownerServiceId: $this") }
            serviceType?.apply { print("serviceType: $this") }
        }
    }
}
