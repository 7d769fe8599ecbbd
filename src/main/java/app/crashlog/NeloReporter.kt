package app.crashlog

import android.app.Application
import android.content.pm.PackageManager
import android.os.Build
import com.navercorp.android.selective.livecommerceviewer.common.configs.CommonManager
import com.navercorp.android.selective.livecommerceviewer.common.tools.ViewStackCounter
import com.navercorp.nelo2.android.f_2
import com.navercorp.nelo2.android.u_2
import com.navercorp.nelo2.android.y_2

object NeloReporter {
    private const val REPORT_SERVER = "https://log-collector.example/_store"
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
        u_2.E1(MAX_VIEW_STACK_COUNT)
        u_2.C1(MAX_VIEW_STACK_COUNT, ViewStackCounter.getMaxViewStackCount().toString())
    }

    fun reportError(errorCode: String, message: String) {
        putViewStackCount()
        u_2.t(errorCode, message, LOCATION)
    }

    fun reportCrash(errorCode: String, message: String) {
        putViewStackCount()
        u_2.B(errorCode, message, LOCATION)
    }

    fun reportMessage(errorCode: String, message: String) {
        putViewStackCount()
        u_2.l1(errorCode, message, LOCATION)
    }

    fun reportErrorWithField(errorCode: String, message: String, fieldKey: String, fieldValue: String) {
        u_2.C1(fieldKey, fieldValue)
        // The extra field is passed to u_2.C1 before the report and the same key to u_2.E1 after
        // it. reportMessage already calls putViewStackCount, so no separate call is needed here.
        reportMessage(errorCode, message)
        u_2.E1(fieldKey)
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
        u_2.B2(APPLICATION_ID, y_2.SEND_SESSION_WITH_SAVE)
        u_2.t1(application, REPORT_SERVER, f_2(), APPLICATION_ID, version)

        val memberId = CommonManager.configs?.userId ?: "null"
        u_2.D2(memberId)
    }

    /**
     * Each key goes to u_2.E1 before any value goes to u_2.C1. When broadcastOwnerId is left at
     * its default, it is sent as "0".
     */
    fun setMemberInfo(memberIdNo: String, memberNickname: String, serviceId: String, grade: String, memberId: Long, isAuthor: Boolean, broadcastOwnerId: Long = 0L) {
        u_2.E1(MEMBER_ID_NO)
        u_2.E1(MEMBER_NICKNAME)
        u_2.E1(SERVICE_ID)
        u_2.E1(PHASE)
        u_2.E1(GRADE)
        u_2.E1(MEMBER_ID)
        u_2.E1(IS_AUTHOR)
        u_2.E1(BROADCASTER_OWNER_ID)

        u_2.C1(MEMBER_ID_NO, memberIdNo)
        u_2.C1(MEMBER_NICKNAME, memberNickname)
        u_2.C1(SERVICE_ID, serviceId)
        // Always the fixed text "real_release", whatever the arguments are.
        u_2.C1(PHASE, String.format("%s_%s", "real", "release"))
        u_2.C1(GRADE, grade)
        u_2.C1(MEMBER_ID, memberId.toString())
        u_2.C1(IS_AUTHOR, isAuthor.toString())
        u_2.C1(BROADCASTER_OWNER_ID, broadcastOwnerId.toString())

        // u_2.D2 gets the userId from CommonManager, not the memberId parameter, and "null" when
        // the config is missing.
        val userId = CommonManager.configs?.userId ?: "null"
        u_2.D2(userId)
    }

    fun reportEvent(errorCode: String, message: String) {
        putViewStackCount()
        u_2.I2(errorCode, message, LOCATION)
    }

    fun reportEventWithField(errorCode: String, message: String, fieldKey: String, fieldValue: String) {
        // Same order as reportErrorWithField: set the field, send through reportEvent, then pass
        // the key to u_2.E1.
        u_2.C1(fieldKey, fieldValue)
        reportEvent(errorCode, message)
        u_2.E1(fieldKey)
    }
}
