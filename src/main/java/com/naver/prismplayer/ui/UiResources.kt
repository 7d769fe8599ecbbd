/*
 * Collects the player UI's resource ids in nested objects grouped by kind: drawables, colours,
 * strings and styleable attributes. Each field is bound to the generated R field and has the same
 * value. The const fields are compile-time constants, so Kotlin inlines them at each use site. The
 * styleable arrays cannot be const, so they are @JvmField fields instead.
 */
package com.naver.prismplayer.ui

import com.garnotra.ec.R

/** UiResources: names for the app's resources, each field the generated R field it names. */
object UiResources {
    /**
     * The seek bar's progress and thumb drawables come in pairs, one pair for each kind of media
     * the seek bar style tells apart (content, ad, out-stream ad). The repeat icons are one for
     * each repeat setting.
     */
    object DrawableIds {
        const val adSeekBarProgress = R.drawable.ad_seek_bar_progress
        const val adSeekBarThumb = R.drawable.ad_seek_bar_thumb
        const val contentSeekBarProgress = R.drawable.content_seek_bar_progress
        const val contentSeekBarThumb = R.drawable.content_seek_bar_thumb
        const val error_icon = R.drawable.error_icon
        const val ic_pip_audio_mode = R.drawable.ic_pip_audio_mode
        const val ic_pip_next = R.drawable.ic_pip_next
        const val ic_pip_pause = R.drawable.ic_pip_pause
        const val ic_pip_play = R.drawable.ic_pip_play
        const val nextVideoIcon = R.drawable.next_video_icon
        const val outStreamAdSeekBarProgress = R.drawable.out_stream_ad_seek_bar_progress
        const val outStreamAdSeekBarThumb = R.drawable.out_stream_ad_seek_bar_thumb
        const val repeatAll = R.drawable.repeat_all
        const val repeatNone = R.drawable.repeat_none
        const val repeatOne = R.drawable.repeat_one
        const val zoom_mini_map_background = R.drawable.zoom_mini_map_background
    }

    /**
     * Primary colours, one for each of the same three kinds of media as the seek bar drawables.
     */
    object NValues {
        const val adPrimaryColor = R.color.adPrimaryColor
        const val contentPrimaryColor = R.color.contentPrimaryColor
        const val outStreamAdPrimaryColor = R.color.outStreamAdPrimaryColor
    }

    object String {
        const val multi_view_grid_label = R.string.multi_view_grid_label
        const val nextVideoLabel = R.string.nextVideoLabel
        const val pip_ended_message = R.string.pip_ended_message
        const val start_date_format = R.string.start_date_format
    }

    object StyleableAttrs {
        @JvmField val BottomOverlayLayout = R.styleable.BottomOverlayLayout
        const val BottomOverlayLayout_landscapeHeight = R.styleable.BottomOverlayLayout_landscapeHeight
        const val BottomOverlayLayout_portraitHeight = R.styleable.BottomOverlayLayout_portraitHeight
        @JvmField val MultiViewLayout = R.styleable.MultiViewLayout
        const val MultiViewLayout_layoutType = R.styleable.MultiViewLayout_layoutType
        @JvmField val SeekingLayout = R.styleable.SeekingLayout
        const val SeekingLayout_animateDurationMs = R.styleable.SeekingLayout_animateDurationMs
        const val SeekingLayout_animationType = R.styleable.SeekingLayout_animationType
        const val SeekingLayout_horizontalMargin = R.styleable.SeekingLayout_horizontalMargin
        const val SeekingLayout_includeForBottomOverlayHeight = R.styleable.SeekingLayout_includeForBottomOverlayHeight
        const val SeekingLayout_landscapeBottomMargin = R.styleable.SeekingLayout_landscapeBottomMargin
        const val SeekingLayout_portraitBottomMargin = R.styleable.SeekingLayout_portraitBottomMargin
        @JvmField val ZoomMiniMapView = R.styleable.ZoomMiniMapView
        const val ZoomMiniMapView_defaultSize = R.styleable.ZoomMiniMapView_defaultSize
        const val ZoomMiniMapView_innerBackground = R.styleable.ZoomMiniMapView_innerBackground
    }
}
