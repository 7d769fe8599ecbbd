package com.navercorp.android.selective.livecommerceviewer.model.result

import com.google.gson.JsonObject

/**
 * The viewer server's answer on how a partner service links its members: the account type
 * (NONE, NAVER or EXTERNAL), the partner's attributes, the logged-in user and the partner's own
 * settings.
 */
/** The user the server names for a viewer (the none-login session keeps it under this name). */
typealias ShoppingLiveUserDataResult = ShoppingLiveInitConfigurationResult.UserData

data class ShoppingLiveInitConfigurationResult(
    val authAccountType: String? = null,
    val externalServiceAttribute: ExternalServiceAttribute? = null,
    val userData: UserData? = null,
    val customConfig: CustomConfig? = null,
) {
    data class ExternalServiceAttribute(
        val externalServiceType: String? = null,
        val externalServiceName: String? = null,
    )

    data class UserData(
        val userId: String? = null,
        val displayNickName: String? = null,
    )

    data class CustomConfig(
        val serviceConfig: JsonObject? = null,
    )

    fun isNoneAuthAccountType() = authAccountType == "NONE"

    fun isNaverAuthAccountType() = authAccountType == "NAVER"

    fun isExternalAuthAccountType() = authAccountType == "EXTERNAL"

    fun isExternalServiceTypeAdNetwork() = externalServiceAttribute?.externalServiceType == "ADNETWORK"

    /**
     * The server names the user only when the partner's login was accepted.
     */
    fun isExternalLoggedIn() = !userData?.userId.isNullOrBlank()
}
