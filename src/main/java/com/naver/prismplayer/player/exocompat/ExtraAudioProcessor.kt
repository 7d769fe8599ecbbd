package com.naver.prismplayer.player.exocompat

import com.google.android.exoplayer2.audio.TeeAudioProcessor

/** Where the renderers' processed audio is also written ([ExtendedRenderersFactory]'s tee), unchanged. */
interface ExtraAudioProcessor : TeeAudioProcessor.AudioBufferSink
