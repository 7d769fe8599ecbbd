package com.navercorp.android.selective.livecommerceviewer.common.tools.utils

import com.navercorp.android.selective.livecommerceviewer.common.tools.NetworkStatus

/** True when the device has no connected network. */
fun isNotConnected(): Boolean = NetworkStatus.isNetworkError()
