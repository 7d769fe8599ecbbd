package com.navercorp.android.selective.livecommerceviewer.ui.shortclip

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/** The short clip's product list: one product under another. */
class ShortClipLayoutManager(context: Context) : LinearLayoutManager(context, VERTICAL, false)
