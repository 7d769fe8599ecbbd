package com.naver.prismplayer.ui.extensions

import android.graphics.Color
import android.graphics.Rect
import android.graphics.RectF
import androidx.annotation.FloatRange
import kotlin.math.pow
import kotlin.math.sqrt

// overlapBias 계산에 재사용되는 임시 RectF
private val tempRect1 = RectF()
private val tempRect2 = RectF()

/**
 * 색상에 투명도를 적용합니다.
 */
fun Int.colorWithAlphaFactor(value: Float): Int {
    // A value of 1 gives alpha 255; the original alpha of the color is discarded.
    return colorWithAlpha((255 * value).toInt())
}

/**
 * 색상에 투명도를 적용합니다.
 */
fun Int.colorWithAlpha(value: Int) =
    Color.argb(value, Color.red(this), Color.green(this), Color.blue(this))

fun Rect.copy(
    left: Int = this.left,
    top: Int = this.top,
    right: Int = this.right,
    bottom: Int = this.bottom
) = Rect(left, top, right, bottom)

fun RectF.copy(
    left: Float = this.left,
    top: Float = this.top,
    right: Float = this.right,
    bottom: Float = this.bottom
) = RectF(left, top, right, bottom)

fun RectF.dimension() = width() * height()

fun Rect.dimension() = width() * height()

/**
 * 좌표간 거리를 구합니다.
 */
fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
    // Computed in double, then narrowed to the return type.
    return sqrt((x1 - x2).toDouble().pow(2.0) + (y1 - y2).toDouble().pow(2.0)).toFloat()
}

/**
 * 좌표간 거리를 구합니다.
 */
fun distance(x1: Int, y1: Int, x2: Int, y2: Int): Int {
    // The result is truncated, so a distance of 2.9 becomes 2.
    return sqrt((x1 - x2).toDouble().pow(2.0) + (y1 - y2).toDouble().pow(2.0)).toInt()
}

/**
 * 중점 간의 거리를 반환합니다.
 */
fun RectF.distanceTo(r: RectF) =
    distance(centerX(), centerY(), r.centerX(), r.centerY())

/**
 * 중점 간의 거리를 반환합니다.
 */
fun Rect.distanceTo(r: Rect) =
    distance(centerX(), centerY(), r.centerX(), r.centerY())

/**
 * 좌표 간의 교집합 여부를 반환합니다.
 *
 * @return 두 좌표의 교집합 여부
 */
fun Rect.isOverlapped(r: Rect) =
    left < r.right && r.left < right &&
            top < r.bottom && r.top < bottom

/**
 * 좌표 간의 겹쳐진 면적의 비율입니다.
 *
 * @return 교차 비율 (0 ~ 1)
 */
fun Rect.overlapBias(rect: Rect) = RectF(this).overlapBias(RectF(rect))

/**
 * 좌표 간의 겹쳐진 면적의 비율입니다.
 *
 * @return 교차 비율 (0 ~ 1)
 */
fun RectF.overlapBias(rect: RectF): Float {
    // The shared temporaries make this non-reentrant; calls must stay on one thread, and the
    // caller's rectangles are never modified.
    val (first, second) = tempRect1.apply { set(this@overlapBias) } to
            tempRect2.apply { set(rect) }
    // Sorting by area keeps the result within 0 to 1 whichever rectangle is the receiver.
    val r1 = if (first.dimension() > second.dimension()) first else second
    val r2 = if (first.dimension() > second.dimension()) second else first
    // intersect() shrinks r1 to the overlap, so the ratio is overlap area over the smaller area,
    // e.g. 10x10 and 5x5 sharing 5x2 gives 10/25 = 0.4.
    if (!r1.intersect(r2)) return 0F
    return r1.dimension() / r2.dimension()
}

/**
 * [x], [y], [w], [h] 값을 통해 [RectF]를 만듭니다.
 */
fun createRectF(x: Float, y: Float, w: Float, h: Float): RectF {
    return RectF(x, y, x + w, y + h)
}

/**
 * [Rect]의 크기를 조정합니다. [factor] 만큼 비율 유지하면서 확대/축소합니다.
 */
fun Rect.resize(factor: Float): Rect {
    return resize(
        (width() * factor).toInt(), (height() * factor).toInt(),
        horizontalBias = 0.5F, verticalBias = 0.5F
    )
}

/**
 * [Rect]의 크기를 설정합니다. [horizontalBias], [verticalBias]에 따라 늘어나는 방향을 정하며, 기본값에서는 [left], [top] 위치가 유지됩니다.
 */
fun Rect.resize(
    width: Int,
    height: Int,
    @FloatRange(from = 0.0, to = 1.0) horizontalBias: Float = 0F,
    @FloatRange(from = 0.0, to = 1.0) verticalBias: Float = 0F
): Rect {
    val dw = width - width()
    // The growth dw is split by bias; with bias 0.5 and dw 10, left moves 5 and right moves 5, and
    // a negative dw shrinks the rectangle.
    left -= (horizontalBias * dw).toInt()
    // Each side is truncated separately, so the final width can differ from the requested one by a
    // pixel.
    right += ((1 - horizontalBias) * dw).toInt()
    val dh = height - height()
    top -= (verticalBias * dh).toInt()
    bottom += ((1 - verticalBias) * dh).toInt()
    return this
}

/**
 * [RectF]의 크기를 조정합니다. [factor] 만큼 비율 유지하면서 확대/축소합니다.
 */
fun RectF.resize(factor: Float): RectF {
    return resize(
        width() * factor,
        height() * factor,
        horizontalBias = 0.5F,
        verticalBias = 0.5F
    )
}

/**
 * [RectF]의 크기를 설정합니다. [horizontalBias], [verticalBias]에 따라 늘어나는 방향을 정하며, 기본값에서는 [left], [top] 위치가 유지됩니다.
 */
fun RectF.resize(
    width: Float,
    height: Float,
    @FloatRange(from = 0.0, to = 1.0) horizontalBias: Float = 0F,
    @FloatRange(from = 0.0, to = 1.0) verticalBias: Float = 0F
): RectF {
    val dw = width - width()
    left -= horizontalBias * dw
    right += (1 - horizontalBias) * dw
    val dh = height - height()
    top -= verticalBias * dh
    bottom += (1 - verticalBias) * dh
    return this
}
