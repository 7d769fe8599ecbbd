package com.garnotra.ec.dev

import android.app.Activity
import com.naver.prismplayer.AudioSource
import com.naver.prismplayer.VodSource
import com.naver.prismplayer.api.audioplatform.PdAudioPlayParams
import com.naver.prismplayer.analytics.trackings.OutStreamAdAnalytics
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.plusAssign
import com.naver.prismplayer.player.PlayerEventListener2
import com.naver.prismplayer.player.PlayerFocus
import com.naver.prismplayer.ui.PrismPlayerView

/** RunApp's ad commands: the player's ads and their reports on the stand-ins. */
object PlayAds {
    /**
     * `outstream VOD_ID`: the VOD played to its end as an out-stream ad, with the out-stream ad analytics (as a host
     * adds them to such a player); its play info's ad tracking calls go to the report collector stand-in (`reports`).
     */
    @JvmStatic
    fun outstream(activity: Activity, id: String) {
        PrismPlayerView(activity)
        val focus = PlayerFocus.acquire(100)
        val player = focus.player!!
        player += OutStreamAdAnalytics()
        player.addEventListener(object : PlayerEventListener2 {
            override fun onStateChanged(state: Player.State) = println("  state $state")
        })
        player.load(VodSource(id, "runapp"))
        player.play()
        idleUntil(stepMs = 100) { player.state in setOf(Player.State.FINISHED, Player.State.ERROR) }
        Thread.sleep(500)
        focus.release()
    }

    /**
     * `banner VOD_ID`: a VOD with an ad and a text ad played to its end on a player view holding the ad's UI and the
     * text ad's banner (`OuterBannerAdView`, as a host's layout holds it); prints the ad's events and the banner's
     * panel states, taps its link and then its close button once it shows; its logs go to the report collector stand-in (`reports`).
     */
    @JvmStatic
    fun banner(activity: Activity, id: String) {
        val view = PrismPlayerView(activity)
        activity.addContentView(view, android.view.ViewGroup.LayoutParams(-1, -1))
        val focus = PlayerFocus.acquire(100)
        val player = focus.player!!
        player.videoAdCollection = com.naver.prismplayer.glad.createLoader(com.naver.prismplayer.videoadvertise.DEFAULT_AD_SETTINGS)
        view.addView(com.naver.prismplayer.ui.component.advertise.AdLayout(activity))
        val banner = com.naver.prismplayer.ui.component.advertise.OuterBannerAdView(activity).also { view.addView(it) }
        view.player = player
        view.uiContext.eventListeners.add(object : com.naver.prismplayer.ui.listener.PlayerEventListener {
            override fun onUiEvent(event: com.naver.prismplayer.ui.listener.UiEvent) = println("  banner link ${event.extra} (event ${event.type})")
        })
        view.uiContext.adContext.viewState.subscribe(false) {
            println("  banner $it" + (if (it == com.naver.prismplayer.ui.component.advertise.AdPanelState.OPENED) ", shown ${banner.visibility == android.view.View.VISIBLE}: '${banner.textView.text}'" else ""))
            // a tap on its link, then on its close button
            if (it == com.naver.prismplayer.ui.component.advertise.AdPanelState.OPENED) {
                banner.linkButton.performClick()
                banner.closeButton.performClick()
                println("  banner shown ${banner.visibility == android.view.View.VISIBLE}")
            }
        }
        player.addEventListener(object : PlayerEventListener2 {
            override fun onStateChanged(state: Player.State) = println("  state $state")
            override fun onAdEvent(event: com.naver.prismplayer.videoadvertise.AdEvent) = println("  ad ${event.type}")
        })
        player.load(VodSource(id, "runapp"))
        player.play()
        idleUntil(20_000, 100) { player.state in setOf(Player.State.FINISHED, Player.State.ERROR) }
        Thread.sleep(500)
        focus.release()
    }

    /**
     * `listen AUDIO_ID`: the audio played to its end with the audio platform's analytics (the player's setup gives them,
     * for the audio's service); their reports go to the audio platform's stand-in, which logs each with what it carries.
     */
    @JvmStatic
    fun listen(activity: Activity, id: String) {
        PrismPlayerView(activity)
        val focus = PlayerFocus.acquire(100)
        val player = focus.player!!
        player.addEventListener(object : PlayerEventListener2 {
            override fun onStateChanged(state: Player.State) = println("  state $state")
        })
        player.load(AudioSource(id, "runapp", PdAudioPlayParams()))
        player.play()
        idleUntil(stepMs = 100) { player.state in setOf(Player.State.FINISHED, Player.State.ERROR) }
        Thread.sleep(500)
        focus.release()
        Thread.sleep(500)
    }
}
