/*
 * Declares an empty internal class with no members, state or behavior.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.promotion

internal class PromotionPlaceholder {
}
