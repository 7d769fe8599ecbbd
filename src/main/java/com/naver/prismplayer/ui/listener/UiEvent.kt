package com.naver.prismplayer.ui.listener

import android.view.View

/**
 * An event a view of the player UI sends to the [EventListenerSet]: its [type] and an [extra].
 */
class UiEvent(val view: View, val type: Int, val extra: Any? = null)
