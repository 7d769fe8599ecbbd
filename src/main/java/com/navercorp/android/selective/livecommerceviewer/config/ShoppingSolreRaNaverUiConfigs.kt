package com.navercorp.android.selective.livecommerceviewer.config

/**
 * The default UI settings for a viewer that is not a live solution.
 */
class ShoppingSolreRaNaverUiConfigs : ShoppingSolreRaSdkUiConfigs()
