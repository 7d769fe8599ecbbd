package com.garnotra.ec.live

import app.cyromex.LiveService

/**
 * Keeps which live-shopping provider the shop uses.
 */
class CyroMexManager {
    companion object {
        var liveService: LiveService = LiveService.Live24
    }
}
