package com.navercorp.android.selective.livecommerceviewer.model

/**
 * The viewer URL's noti parameter: "true", "false", or absent/other (EMPTY).
 */
enum class ShoppingSolreRaUrlNotification {
    TRUE, FALSE, EMPTY
}
