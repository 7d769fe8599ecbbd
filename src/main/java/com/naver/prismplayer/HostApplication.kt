package com.naver.prismplayer

import android.app.Application

/**
 * The application the player runs in; each [com.naver.prismplayer.ui.PrismPlayerView] made
 * hands it on.
 */
lateinit var hostApplication: Application
