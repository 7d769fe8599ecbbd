/*
 * Holds one QoE log record as a Gson-serializable data class, where each field carries Expose and
 * a short SerializedName key. Five sections are required and the rest are nullable, and print
 * writes the whole record as nested debug output through printObject and printArray.
 */
package com.naver.prismplayer.analytics.qoe

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The five required sections come first, and the nullable ones default to null, so a record can be
 * built from the required ones alone.
 */
internal data class LogData(
    @Expose @SerializedName("li") var logInfo: LogInfo,
    @Expose @SerializedName("ti") var transactionInfo: TransactionInfo,
    @Expose @SerializedName("mi") var mediaInfo: MediaInfo,
    @Expose @SerializedName("pi") var playerInfo: PlayerInfo,
    @Expose @SerializedName("cli") var clientInfo: ClientInfo,
    @Expose @SerializedName("ci") var customInfo: CustomInfo? = null,
    @Expose @SerializedName("ui") var userInfo: UserInfo? = null,
    @Expose @SerializedName("si") var screenInfo: ScreenInfo? = null,
    @Expose @SerializedName("cai") var campaignInfo: CampaignInfo? = null,
    @Expose @SerializedName("is") var initialStatus: Status? = null,
    @Expose @SerializedName("ss") var snapshotStatus: Snapshot? = null,
    @Expose @SerializedName("e") var eventList: List<Event>? = null,
    @Expose @SerializedName("incrementalSnapshot") var incrementalSnapshot: QoeSnapshot? = null
) {
    /**
     * The simple flag reaches only incrementalSnapshot, while every event is printed with true.
     */
    fun print(simple: Boolean = false) {
        printObject("LogData", simple) {
            logInfo.print()
            transactionInfo.print()
            mediaInfo.print()
            playerInfo.print()
            clientInfo.print()
            // Null optional sections are skipped, so they leave no entry in the printed output.
            customInfo?.print()
            userInfo?.print()
            screenInfo?.print()
            campaignInfo?.print()
            initialStatus?.print()
            snapshotStatus?.print()
            // A non-null but empty event list still prints an empty eventList array.
            eventList?.let { list ->
                printArray("eventList") {
                    list.forEach { event ->
                        event.print(true)
                    }
                }
            }
            incrementalSnapshot?.print(simple)
        }
    }
}
