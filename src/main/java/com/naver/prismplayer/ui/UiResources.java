package com.naver.prismplayer.ui;

import com.garnotra.ec.R;

/** UiResources: names for the app's resources, each field the generated R field it names. */
public final class UiResources {
    private UiResources() {}

    public static final class DrawableIds {
        private DrawableIds() {}

        public static final int adSeekBarProgress = R.drawable.ad_seek_bar_progress;
        public static final int adSeekBarThumb = R.drawable.ad_seek_bar_thumb;
        public static final int contentSeekBarProgress = R.drawable.content_seek_bar_progress;
        public static final int contentSeekBarThumb = R.drawable.content_seek_bar_thumb;
        public static final int error_icon = R.drawable.error_icon;
        public static final int ic_pip_audio_mode = R.drawable.ic_pip_audio_mode;
        public static final int ic_pip_next = R.drawable.ic_pip_next;
        public static final int ic_pip_pause = R.drawable.ic_pip_pause;
        public static final int ic_pip_play = R.drawable.ic_pip_play;
        public static final int nextVideoIcon = R.drawable.next_video_icon;
        public static final int outStreamAdSeekBarProgress = R.drawable.out_stream_ad_seek_bar_progress;
        public static final int outStreamAdSeekBarThumb = R.drawable.out_stream_ad_seek_bar_thumb;
        public static final int repeatAll = R.drawable.repeat_all;
        public static final int repeatNone = R.drawable.repeat_none;
        public static final int repeatOne = R.drawable.repeat_one;
        public static final int zoom_mini_map_background = R.drawable.zoom_mini_map_background;
    }

    public static final class NValues {
        private NValues() {}

        public static final int adPrimaryColor = R.color.adPrimaryColor;
        public static final int contentPrimaryColor = R.color.contentPrimaryColor;
        public static final int outStreamAdPrimaryColor = R.color.outStreamAdPrimaryColor;
    }

    public static final class String {
        private String() {}

        public static final int multi_view_grid_label = R.string.multi_view_grid_label;
        public static final int nextVideoLabel = R.string.nextVideoLabel;
        public static final int pip_ended_message = R.string.pip_ended_message;
        public static final int start_date_format = R.string.start_date_format;
    }

    public static final class StyleableAttrs {
        private StyleableAttrs() {}

        public static final int[] BottomOverlayLayout = R.styleable.BottomOverlayLayout;
        public static final int BottomOverlayLayout_landscapeHeight = R.styleable.BottomOverlayLayout_landscapeHeight;
        public static final int BottomOverlayLayout_portraitHeight = R.styleable.BottomOverlayLayout_portraitHeight;
        public static final int[] MultiViewLayout = R.styleable.MultiViewLayout;
        public static final int MultiViewLayout_layoutType = R.styleable.MultiViewLayout_layoutType;
        public static final int[] SeekingLayout = R.styleable.SeekingLayout;
        public static final int SeekingLayout_animateDurationMs = R.styleable.SeekingLayout_animateDurationMs;
        public static final int SeekingLayout_animationType = R.styleable.SeekingLayout_animationType;
        public static final int SeekingLayout_horizontalMargin = R.styleable.SeekingLayout_horizontalMargin;
        public static final int SeekingLayout_includeForBottomOverlayHeight = R.styleable.SeekingLayout_includeForBottomOverlayHeight;
        public static final int SeekingLayout_landscapeBottomMargin = R.styleable.SeekingLayout_landscapeBottomMargin;
        public static final int SeekingLayout_portraitBottomMargin = R.styleable.SeekingLayout_portraitBottomMargin;
        public static final int[] ZoomMiniMapView = R.styleable.ZoomMiniMapView;
        public static final int ZoomMiniMapView_defaultSize = R.styleable.ZoomMiniMapView_defaultSize;
        public static final int ZoomMiniMapView_innerBackground = R.styleable.ZoomMiniMapView_innerBackground;
    }
}
