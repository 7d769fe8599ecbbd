/*
 * Gives a view an accessibility delegate that reports the view as a button, radio button or
 * checkbox each time its node info is built, and can also label its click action.
 * setAccessibilityRole writes the role logic as a lambda. createAccessibilityDelegate wraps that
 * lambda so the default node info is filled first. The checked state is read at build time, either
 * from the caller's provider or from the view's selection state.
 */
package com.navercorp.android.selective.livecommerceviewer.common.tools.utils

import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Button
import android.widget.CheckBox
import android.widget.RadioButton
import androidx.annotation.StringRes

private fun createAccessibilityDelegate(
    onInitializeAccessibilityNodeInfo: (View?, AccessibilityNodeInfo?) -> Unit
) =
    object : View.AccessibilityDelegate() {
        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            // This runs after the superclass has filled the node, so its changes override the
            // defaults.
            onInitializeAccessibilityNodeInfo(host, info)
        }
}

fun View.setAccessibilityRole(
    types: AccessibilityRole,
    @StringRes clickHintRes: Int? = null,
    isChecked: (() -> Boolean)? = null,
) {
    // This replaces any delegate already set on the view.
    this.accessibilityDelegate = createAccessibilityDelegate { host, info ->
        info ?: return@createAccessibilityDelegate

        // Without an explicit checked provider, fall back to the host view's selection state
        val checked = isChecked ?: {
            host?.isSelected == true
        }

        // Any other role keeps the class name the superclass set, but the click hint below is
        // still added.
        when (types) {
            AccessibilityRole.BUTTON -> {
                info.setButtonClassName()
            }
            AccessibilityRole.RADIO_BUTTON -> {
                info.setRadioButtonState(checked)
            }
            AccessibilityRole.CHECKBOX -> {
                info.setCheckBoxState(checked)
            }
            else -> { }
        }

        // With no hint resource, no labelled click action is added.
        clickHintRes ?: return@createAccessibilityDelegate

        // The label string is resolved each time the node info is built.
        info.addAction(
            AccessibilityNodeInfo.AccessibilityAction(
                AccessibilityNodeInfo.ACTION_CLICK,
                ResourceUtil.getStringRes(clickHintRes),
            )
        )
    }
}

private fun AccessibilityNodeInfo.setButtonClassName() {
    className = Button::class.java.name
}

/**
 * checked() is called at build time, so a change in state shows the next time the node info is
 * built.
 */
private fun AccessibilityNodeInfo.setCheckBoxState(checked: () -> Boolean) {
    className = CheckBox::class.java.name
    isCheckable = true
    isChecked = checked()
}

private fun AccessibilityNodeInfo.setRadioButtonState(checked: () -> Boolean) {
    className = RadioButton::class.java.name
    isCheckable = true
    isChecked = checked()
}
