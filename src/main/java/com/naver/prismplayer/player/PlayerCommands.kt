/*
 * Command interface extending ErrorHandlingPlayer, with an empty restart listener subtype.
 */
package com.naver.prismplayer.player

interface PlayerCommands : ErrorHandlingPlayer {

    interface RestartEventListener : Player2.EventListener {
    }
}
