package com.garnotra.ec.live.naver

import android.app.Activity
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingSolreRaSdkUiConfigs

/**
 * The app's UI settings for the live viewer, made for the activity that starts it. It keeps the
 * viewer's defaults: the viewer's UI settings that would read it are not in this tree.
 */
class SolreRaCallback(val activity: Activity) : ShoppingSolreRaSdkUiConfigs()
