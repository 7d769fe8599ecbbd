package com.navercorp.android.selective.livecommerceviewer.ui.chat

import android.os.Handler
import android.os.Looper

/**
 * 메인 루퍼에 묶인 핸들러를 만든다.
 */
internal object MainHandlerProvider: () -> Handler {
    /**
     * Each call builds a new Handler; posted work runs on the main thread.
     */
    override fun invoke(): Handler = Handler(Looper.getMainLooper())
}
