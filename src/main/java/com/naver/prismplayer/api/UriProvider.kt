/*
 * Exposes the Context of the PrismPlayer instance, which is used for native key lookups.
 */
package com.naver.prismplayer.api

import android.content.Context
import com.naver.prismplayer.player.PrismPlayer

internal val context: Context get() = PrismPlayer.instance().context()
