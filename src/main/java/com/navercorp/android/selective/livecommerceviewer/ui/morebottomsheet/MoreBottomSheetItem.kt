package com.navercorp.android.selective.livecommerceviewer.ui.morebottomsheet

/** A row of the more sheet: the header's text or an option's. */
data class MoreBottomSheetItem(val text: String)
