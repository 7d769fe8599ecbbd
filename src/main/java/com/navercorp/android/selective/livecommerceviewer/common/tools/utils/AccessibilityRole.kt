package com.navercorp.android.selective.livecommerceviewer.common.tools.utils

/**
 * The role a view announces to accessibility services (see setAccessibilityRole).
 */
enum class AccessibilityRole {
    BUTTON, CHECKBOX, RADIO_BUTTON
}
