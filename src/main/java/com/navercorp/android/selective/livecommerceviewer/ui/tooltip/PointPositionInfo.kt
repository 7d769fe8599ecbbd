package com.navercorp.android.selective.livecommerceviewer.ui.tooltip

/**
 * Where a tooltip's pointer sits: on the box's start (ArTooltipStyle), top (TooltipInfoImpl),
 * end (TooltipEndStyle) or bottom (TooltipStyleWithArrow) side, aligned along that side by
 * pointOffset, pointMargin pixels from the aligned edge.
 */
sealed class PointPositionInfo(val pointOffset: TooltipAlignment, val pointMargin: Int) {
    /** The side the tooltip comes in from: the side its pointer is on. */
    fun animationDirection(): ActionItem = when (this) {
        is ArTooltipStyle -> ActionItem.START
        is TooltipInfoImpl -> ActionItem.TOP
        is TooltipEndStyle -> ActionItem.END
        is TooltipStyleWithArrow -> ActionItem.BOTTOM
    }

    class ArTooltipStyle(pointOffset: TooltipAlignment, pointMargin: Int) : PointPositionInfo(pointOffset, pointMargin)
    class TooltipInfoImpl(pointOffset: TooltipAlignment, pointMargin: Int) : PointPositionInfo(pointOffset, pointMargin)
    class TooltipEndStyle(pointOffset: TooltipAlignment, pointMargin: Int) : PointPositionInfo(pointOffset, pointMargin)
    class TooltipStyleWithArrow(pointOffset: TooltipAlignment, pointMargin: Int) : PointPositionInfo(pointOffset, pointMargin)
}

/**
 * The pointer's place along its side; the pointOffset attribute's value is its ordinal.
 */
enum class TooltipAlignment {
    START, CENTER, END
}
