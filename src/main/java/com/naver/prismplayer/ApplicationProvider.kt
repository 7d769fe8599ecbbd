/*
 * Supplies the Application from the player environment when invoked.
 */
package com.naver.prismplayer

import android.app.Application
import com.naver.prismplayer.player.Player

internal object ApplicationProvider : () -> Application {
    override fun invoke() = Player.environment().application()
}
