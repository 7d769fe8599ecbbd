/*
 * Implementers give site, category and action strings, and the default methods join them into
 * message text, always in that order.
 */
package com.navercorp.android.selective.livecommerceviewer.common.model.ace

interface BaseAceEvent {
    fun getAceSite(): String
    fun getAceCategory(): String
    fun getAceAction(): String

    /**
     * Joined with underscores, for example s_c_a, while the two methods below use dots.
     */
    fun getFirebaseMessage(): String = "${getAceSite()}_${getAceCategory()}_${getAceAction()}"

    fun getNeloMessage(): String = "${getAceSite()}.${getAceCategory()}.${getAceAction()}"

    fun getToastMessage(): String = "${getAceSite()}.${getAceCategory()}.${getAceAction()}"
}
