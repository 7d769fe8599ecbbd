package com.naver.prismplayer.utils

import android.view.View
import com.naver.prismplayer.logger.Logger

//원본 비율 유지하면서 max size 사이즈 내로 들어가게 스케일링하여 measure spec 을 만든다
fun makeVideoMeasureSpec(
    videoWidth: Int,
    videoHeight: Int,
    widthMeasureSpec: Int,
    heightMeasureSpec: Int
): Pair<Int, Int> {
    // Non-positive sizes would divide by zero below, so the incoming specs are returned unchanged.
    if (videoWidth <= 0 || videoHeight <= 0) {
        Logger.e("makeVideoMeasureSpec", "videoWidth = $videoWidth, videoHeight = $videoHeight are not measurable ")
        return widthMeasureSpec to heightMeasureSpec
    }


    val widthSpecMode = View.MeasureSpec.getMode(widthMeasureSpec)
    val widthSpecSize = View.MeasureSpec.getSize(widthMeasureSpec)

    val heightSpecMode = View.MeasureSpec.getMode(heightMeasureSpec)
    val heightSpecSize = View.MeasureSpec.getSize(heightMeasureSpec)

    val (width, height) = when {
        //디스플레이 사이즈가 확실하면 그냥 채움
        (widthSpecMode == View.MeasureSpec.EXACTLY && heightSpecMode == View.MeasureSpec.EXACTLY) -> {
            widthSpecSize to heightSpecSize
        }
        //width 만 확실한 경우는 width 조절 후 heightMode 에 따라 결정
        widthSpecMode == View.MeasureSpec.EXACTLY -> {
            // Integer division truncates: a 1080-wide view for a 1920x1080 video gives
            // 1080*1080/1920 = 607.
            widthSpecSize to when (heightSpecMode) {
                //atMost 면 max 제한 둠
                View.MeasureSpec.AT_MOST -> (widthSpecSize * videoHeight / videoWidth).coerceAtMost(heightSpecSize)
                else -> widthSpecSize * videoHeight / videoWidth
            }
        }
        //Height 만 확실한 경우 Height 조절 후 widthMode 에 따라 결정
        heightSpecMode == View.MeasureSpec.EXACTLY -> {
            when (widthSpecMode) {
                View.MeasureSpec.AT_MOST -> (videoWidth * heightSpecSize / videoHeight).coerceAtMost(widthSpecSize)
                else -> videoWidth * heightSpecSize / videoHeight
            } to heightSpecSize
        }
        else -> {
            //둘다 가변이면 줄여야 되는지 체크 후 줄임
            var width2 = videoWidth;
            var height2 = videoHeight;
            // Height is capped first, then width; the width cap recomputes height from the
            // original video size. For 1920x1080 in AT_MOST 1000x800 this gives 1422x800, then
            // 1000x562.
            if (heightSpecMode == View.MeasureSpec.AT_MOST && videoHeight > heightSpecSize) {
                width2 = heightSpecSize * videoWidth / videoHeight
                height2 = heightSpecSize
            }

            if (widthSpecMode == View.MeasureSpec.AT_MOST && width2 > widthSpecSize) {
                width2 = widthSpecSize
                height2 = videoHeight * widthSpecSize / videoWidth
            }
            width2 to height2
        }
    }
    // The incoming modes are kept and only the sizes change.
    return Pair(
        View.MeasureSpec.makeMeasureSpec(width, widthSpecMode),
        View.MeasureSpec.makeMeasureSpec(height, heightSpecMode)
    )
}
