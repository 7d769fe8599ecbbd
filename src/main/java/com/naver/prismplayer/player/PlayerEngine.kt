package com.naver.prismplayer.player

/** The engine's modes as its switch table ([StreamTypeMap]) names them; no file of the tree says more of the engine. */
object PlayerEngine {
    enum class Mode { DELEGATE, HELPER }
}
