package com.navercorp.android.selective.livecommerceviewer.livesolution

import com.navercorp.android.selective.livecommerceviewer.config.ShoppingSolreRaSdkUiConfigs

/**
 * The default UI settings for a live-solution (partner) viewer.
 */
class ShoppingLiveSolutionUiConfigs : ShoppingSolreRaSdkUiConfigs()
