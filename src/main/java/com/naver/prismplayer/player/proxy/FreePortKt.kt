package com.naver.prismplayer.player.proxy

import java.net.ServerSocket

// Falls back to a fixed port when no free port can be obtained.
internal fun findFreePort(): Int {
    return try {
        // Port 0 lets the OS pick a free port; it is released before use, so it may be taken
        // again.
        val serverSocket = ServerSocket(0)
        val port = serverSocket.localPort
        serverSocket.close()
        port
    } catch (e: Exception) {
        38080
    }
}

private const val TAG = "ProxyPlayer"

private const val DEFAULT_PROXY_DOMAIN = "127.0.0.1"
