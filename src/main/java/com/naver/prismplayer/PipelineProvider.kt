package com.naver.prismplayer

/**
 * A source whose media its own [loader] loads.
 */
class PipelineProvider(val loader: MediaLoader3) : MediaSource2()
