/*
 * Gson model holding one optional videoSlideApp field, which may be null.
 */
package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose

class Addon(
      @Expose
      val videoSlideApp: VideoSlideApp?
)
