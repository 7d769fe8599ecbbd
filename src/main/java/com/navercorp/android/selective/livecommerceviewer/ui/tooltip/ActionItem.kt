package com.navercorp.android.selective.livecommerceviewer.ui.tooltip

/**
 * The side of the tooltip box its pointer sits on; the pointWhere attribute's value is its ordinal.
 */
enum class ActionItem {
    TOP, BOTTOM, START, END
}
