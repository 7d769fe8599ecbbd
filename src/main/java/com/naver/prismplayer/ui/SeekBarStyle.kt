/*
 * Gives each seek bar style (content, ad and out-stream ad) its own primary color and its own
 * progress and thumb drawable ids, all taken from UiResources.
 */
package com.naver.prismplayer.ui

enum class SeekBarStyle {
  /**
   * Each value is a getter rather than a stored field, so it is read from UiResources again on
   * every access.
   */
  CONTENT {
    override val primaryColor: Int
      get() = UiResources.NValues.contentPrimaryColor

    override val seekBarProgressDrawableId: Int
      get() = UiResources.DrawableIds.contentSeekBarProgress

    override val seekBarThumbDrawableId: Int
      get() = UiResources.DrawableIds.contentSeekBarThumb
  },
  AD {
    override val primaryColor: Int
      get() = UiResources.NValues.adPrimaryColor

    override val seekBarProgressDrawableId: Int
      get() = UiResources.DrawableIds.adSeekBarProgress

    override val seekBarThumbDrawableId: Int
      get() = UiResources.DrawableIds.adSeekBarThumb
  },
  OUT_STREAM_AD {
    override val primaryColor: Int
      get() = UiResources.NValues.outStreamAdPrimaryColor

    override val seekBarProgressDrawableId: Int
      get() = UiResources.DrawableIds.outStreamAdSeekBarProgress

    override val seekBarThumbDrawableId: Int
      get() = UiResources.DrawableIds.outStreamAdSeekBarThumb
  };

  /**
   * The color comes from UiResources.NValues, while both drawable ids come from
   * UiResources.DrawableIds.
   */
  abstract val primaryColor: Int

  abstract val seekBarProgressDrawableId: Int

  abstract val seekBarThumbDrawableId: Int
}
