package com.navercorp.android.selective.livecommerceviewer.ui.modalpager

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/** The modal sheet's product list: one product under another. */
class ProductLayoutManager(context: Context) : LinearLayoutManager(context, VERTICAL, false)
