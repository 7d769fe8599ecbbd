/*
 * Describes the client app to Gson under short keys. Each field defaults to a value read from
 * Player.config(), and that default is evaluated each time an object is built without the
 * argument. The fields can be printed through printObject.
 */
package com.naver.prismplayer.analytics.qoe

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.naver.prismplayer.player.Player

internal data class ClientInfo(
    /** PrismPlayer Client ID. */
    @Expose
    @SerializedName("cid")
    var clientId: String = Player.config().clientId(),

    /** User-Agent. */
    @Expose
    @SerializedName("ua")
    var userAgent: String? = Player.config().userAgent,

    /** App ID. */
    @Expose
    @SerializedName("ai")
    var appId: String? = Player.config().appId(),

    /** App Version. */
    @Expose
    @SerializedName("av")
    var appVersion: String? = Player.config().appVersion()
) {

    fun print(simple: Boolean = false) {
        printObject("ClientInfo", simple) {
            print("clientId: $clientId")
            // Null optional fields are skipped in the printout; clientId, being non-null, is
            // printed every time.
            userAgent?.let {
                print("userAgent: $it")
            }
            appId?.let {
                print("appId: $it")
            }
            appVersion?.let {
                print("appVersion: $it")
            }
        }
    }
}
