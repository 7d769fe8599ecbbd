package com.navercorp.android.selective.livecommerceviewer.common.livesocket

/**
 * A part of the viewer's screen that follows the live's session (LiveSessionRepository); the
 * viewer's top, bottom and product parts are such listeners.
 */
interface LiveSocketListener
