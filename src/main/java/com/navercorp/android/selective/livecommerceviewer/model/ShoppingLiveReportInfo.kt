package com.navercorp.android.selective.livecommerceviewer.model

/**
 * A viewer's report of a live (v1/broadcast/{id}/declaration): the reason given, sent as the request's JSON body.
 */
data class ShoppingLiveReportInfo(val reason: String)
