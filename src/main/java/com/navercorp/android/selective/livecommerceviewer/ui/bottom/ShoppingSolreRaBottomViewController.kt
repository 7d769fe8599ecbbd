package com.navercorp.android.selective.livecommerceviewer.ui.bottom

import android.content.DialogInterface

/**
 * The live viewer's bottom area; [bottomHelper] is what holds it on screen, which a dismiss closes.
 */
class ShoppingSolreRaBottomViewController(val bottomHelper: DialogInterface)
