package app.crashlog

import android.app.Application
import android.content.pm.PackageManager
import android.os.Build
import com.navercorp.android.selective.livecommerceviewer.common.configs.CommonManager
import com.navercorp.android.selective.livecommerceviewer.common.tools.ViewStackCounter
import com.navercorp.nelo2.android.HttpsConnectorFactory
import com.navercorp.nelo2.android.LogManager
import com.navercorp.nelo2.android.SendInitLogMode

object NeloReporter {
    private val REPORT_SERVER = System.getProperty("nelo.reportServer", "https://log-collector.example/_store")
    private const val APPLICATION_ID = "YOUR_APPLICATION_ID"
    private const val PHASE = "phase"
    private const val MEMBER_ID_NO = "memberIdNo"
    private const val MEMBER_NICKNAME = "memberNickname"
    private const val MAX_VIEW_STACK_COUNT = "MaxViewStackCount"
    private const val SERVICE_ID = "serviceId"
    private const val BROADCASTER_OWNER_ID = "broadcastOwnerId"
    const val ERROR_TYPE = "ErrorType"
    const val GRADE = "grade"
    const val MEMBER_ID = "memberId"
    const val IS_AUTHOR = "isAuthor"

    /**
     * Stays "" until init runs, so any report sent before init carries an empty location.
     */
    private var LOCATION = ""

    private fun putViewStackCount() {
        LogManager.removeCustomMessage(MAX_VIEW_STACK_COUNT)
        LogManager.putCustomMessage(MAX_VIEW_STACK_COUNT, ViewStackCounter.getMaxViewStackCount().toString())
    }

    fun reportError(errorCode: String, message: String) {
        putViewStackCount()
        LogManager.error(errorCode, message, LOCATION)
    }

    fun reportCrash(errorCode: String, message: String) {
        putViewStackCount()
        LogManager.fatal(errorCode, message, LOCATION)
    }

    fun reportMessage(errorCode: String, message: String) {
        putViewStackCount()
        LogManager.info(errorCode, message, LOCATION)
    }

    fun reportErrorWithField(errorCode: String, message: String, fieldKey: String, fieldValue: String) {
        LogManager.putCustomMessage(fieldKey, fieldValue)
        // The extra field is passed to putCustomMessage before the report and the same key to removeCustomMessage after
        // it. reportError already calls putViewStackCount, so no separate call is needed here.
        reportError(errorCode, message)
        LogManager.removeCustomMessage(fieldKey)
    }

    fun init(application: Application) {
        var version = ""
        try {
            // A missing config gives the literal text "null", not an empty string.
            version = CommonManager.configs?.appVersionName ?: "null"
            // Builds a string like "mo=<model>, os=<release>, pd=<product>, sdk=<sdk>" from Build
            // fields.
            LOCATION = String.format("mo=%s, os=%s, pd=%s, sdk=%s", Build.MODEL, Build.VERSION.RELEASE, Build.PRODUCT, Build.VERSION.SDK)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        //Have the session routine save on launch.
        LogManager.setSendInitLog(APPLICATION_ID, SendInitLogMode.SEND_SESSION_WITH_SAVE)
        LogManager.init(application, REPORT_SERVER, HttpsConnectorFactory(), APPLICATION_ID, version)

        val memberId = CommonManager.configs?.userId ?: "null"
        LogManager.setUserId(memberId)
    }

    /**
     * Each key goes to removeCustomMessage before any value goes to putCustomMessage. When broadcastOwnerId is left at
     * its default, it is sent as "0".
     */
    fun setMemberInfo(memberIdNo: String, memberNickname: String, serviceId: String, grade: String, memberId: Long, isAuthor: Boolean, broadcastOwnerId: Long = 0L) {
        LogManager.removeCustomMessage(MEMBER_ID_NO)
        LogManager.removeCustomMessage(MEMBER_NICKNAME)
        LogManager.removeCustomMessage(SERVICE_ID)
        LogManager.removeCustomMessage(PHASE)
        LogManager.removeCustomMessage(GRADE)
        LogManager.removeCustomMessage(MEMBER_ID)
        LogManager.removeCustomMessage(IS_AUTHOR)
        LogManager.removeCustomMessage(BROADCASTER_OWNER_ID)

        LogManager.putCustomMessage(MEMBER_ID_NO, memberIdNo)
        LogManager.putCustomMessage(MEMBER_NICKNAME, memberNickname)
        LogManager.putCustomMessage(SERVICE_ID, serviceId)
        // Always the fixed text "real_release", whatever the arguments are.
        LogManager.putCustomMessage(PHASE, String.format("%s_%s", "real", "release"))
        LogManager.putCustomMessage(GRADE, grade)
        LogManager.putCustomMessage(MEMBER_ID, memberId.toString())
        LogManager.putCustomMessage(IS_AUTHOR, isAuthor.toString())
        LogManager.putCustomMessage(BROADCASTER_OWNER_ID, broadcastOwnerId.toString())

        // setUserId gets the userId from CommonManager, not the memberId parameter, and "null" when
        // the config is missing.
        val userId = CommonManager.configs?.userId ?: "null"
        LogManager.setUserId(userId)
    }

    /** The viewer's state (its request, account and configs), as one info report. */
    fun sendViewerInfo(viewerInfo: String) = reportMessage("ViewerInfo", viewerInfo)

    fun reportEvent(errorCode: String, message: String) {
        putViewStackCount()
        LogManager.warn(errorCode, message, LOCATION)
    }

    fun reportEventWithField(errorCode: String, message: String, fieldKey: String, fieldValue: String) {
        // Same order as reportErrorWithField: set the field, send through reportEvent, then pass
        // the key to removeCustomMessage.
        LogManager.putCustomMessage(fieldKey, fieldValue)
        reportEvent(errorCode, message)
        LogManager.removeCustomMessage(fieldKey)
    }
}
