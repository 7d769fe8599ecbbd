package com.navercorp.android.selective.livecommerceviewer.ui.bottom

/** The product rows' flag badge under the name the short clip's rows use. */
typealias ShoppingSolreRaProductFlag = ProductFlag
