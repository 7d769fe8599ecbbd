/*
 * Builds a tooltip as a ConstraintLayout that holds a pointer image and a text box. The
 * constructor reads the pointer side, its alignment, its margin and the text from XML attributes.
 * When the view is attached, it styles the text and calls applyPointPosition. That method turns
 * the stored side into a PointPositionInfo subtype and passes it to setPointPositionInfo, which
 * rewires the constraints between the pointer, the box and the content layout. pointPosition,
 * pointOffset and pointMarginFromEnd are the shared state, and setPointMarginFromEnd changes the
 * margin and re-runs the placement at once.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.tooltip

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.binding2.ShoppingLiveThumbBinding
import app.solrera.constants.AppResources
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.dpToPx
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.setTextStyle
import com.navercorp.android.selective.livecommerceviewer.common.tools.TextTransformUtils

class ShoppingSolreRaToolTipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent set to true, so the layout's views become children of this view
     * itself.
     */
    private val binding: ShoppingLiveThumbBinding = ShoppingLiveThumbBinding.inflate(LayoutInflater.from(context), this, true)

    private val layoutToolTipLazy: ConstraintLayout by lazy { binding.contentLayout }
    private val ivPointLazy: ImageView by lazy { binding.ivPoint }
    private val tvBoxLazy: TextView by lazy { binding.tvBox }

    /**
     * Side of the box the pointer sits on; it is set only from the XML attribute in init.
     */
    private var pointPosition: ActionItem
    /**
     * Pixel margin passed as the second argument to every PointPositionInfo built in
     * applyPointPosition.
     */
    var pointMarginFromEnd: Int = 0
        private set
    /**
     * Alignment of the pointer along its side (START, CENTER or END); it is passed as the first
     * argument to every PointPositionInfo.
     */
    private var pointOffset: TooltipAlignment

    init {
        val typedArray = context.obtainStyledAttributes(attrs, AppResources.Styleable.ShoppingSolreRaToolTipView)
        // The stored int is used as an index into the enum's values(), so attribute values must
        // follow the enum's declaration order. A value outside that range throws.
        pointPosition = ActionItem.values()[typedArray.getInt(AppResources.Styleable.ShoppingSolreRaToolTipView_pointWhere, ActionItem.START.ordinal)]
        pointOffset = TooltipAlignment.values()[typedArray.getInt(AppResources.Styleable.ShoppingSolreRaToolTipView_pointOffset, TooltipAlignment.START.ordinal)]
        // Converts the dimension to whole pixels and gives 0 when the attribute is missing.
        pointMarginFromEnd = typedArray.getDimensionPixelSize(AppResources.Styleable.ShoppingSolreRaToolTipView_pointMarginFromEnd, 0)
        tvBoxLazy.setText(typedArray.getResourceId(AppResources.Styleable.ShoppingSolreRaToolTipView_toolTipText, AppResources.ErrorCodes.defaultToolTipText))
        // Recycled only after every attribute read, because a TypedArray must not be used after
        // recycle.
        typedArray.recycle()
    }

    /**
     * Runs on each attach, so a view that is reattached gets its style and placement again. A
     * pointer set earlier through setPointPositionInfo is replaced by the one derived from
     * pointPosition.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setupTooltipView()
    }

    private fun setupTooltipView() {
        with(tvBoxLazy) {
            // A transformation method changes only how the text is displayed. The text stored in
            // the TextView stays as it was set.
            transformationMethod = TextTransformUtils.allCaps
            setTextStyle(AppResources.TextStyles.toolTipTextStyle)
        }
        applyPointPosition()
    }

    private fun applyPointPosition() {
        ConstraintSet().clone(layoutToolTipLazy)
        // The side maps to a style as follows: START gives ArTooltipStyle, TOP gives
        // TooltipInfoImpl, END gives TooltipEndStyle and BOTTOM gives TooltipStyleWithArrow.
        when (pointPosition) {
            ActionItem.START -> PointPositionInfo.ArTooltipStyle(pointOffset, pointMarginFromEnd)
            ActionItem.TOP -> PointPositionInfo.TooltipInfoImpl(pointOffset, pointMarginFromEnd)
            ActionItem.END -> PointPositionInfo.TooltipEndStyle(pointOffset, pointMarginFromEnd)
            ActionItem.BOTTOM -> PointPositionInfo.TooltipStyleWithArrow(pointOffset, pointMarginFromEnd)
        }.run(::setPointPositionInfo)
    }

    /**
     * Pads only the text box, not the whole tooltip. Sides left out default to 0, so each call
     * resets any earlier padding on them.
     */
    fun setPaddingDp(leftDp: Int = 0, topDp: Int = 0, rightDp: Int = 0, bottomDp: Int = 0) {
        tvBoxLazy.setPadding(dpToPx(leftDp), dpToPx(topDp), dpToPx(rightDp), dpToPx(bottomDp))
    }

    /**
     * Re-applies placement immediately, even before the view is attached, so the new margin shows
     * without waiting for the next attach.
     */
    fun setPointMarginFromEnd(value: Int) {
        pointMarginFromEnd = value
        applyPointPosition()
    }

    // Places the pointer image on the requested side of the box and aligns it along that side.
    fun setPointPositionInfo(pointWhere: PointPositionInfo) {
        // Cloning keeps the layout's existing constraints for every other view. Only the edges
        // touched below change.
        val constraintSet = ConstraintSet().apply { clone(layoutToolTipLazy) }
        val pointViewId = AppResources.ViewIds.ivPoint
        val parentId = AppResources.ViewIds.layoutToolTip
        val boxViewId = AppResources.ViewIds.tvBox

        constraintSet.apply {
            // All four pointer edges are cleared so links from a previous style do not remain.
            clear(pointViewId, ConstraintSet.TOP)
            clear(pointViewId, ConstraintSet.START)
            clear(pointViewId, ConstraintSet.BOTTOM)
            clear(pointViewId, ConstraintSet.END)
        }
        when (pointWhere) {
            is PointPositionInfo.ArTooltipStyle -> {
                ivPointLazy.setImageResource(AppResources.Drawables.tooltipPointStart)
                // Example: with END alignment and pointMargin 12, the pointer's bottom sits 12px
                // above the parent's bottom and its start sits at the parent's start.
                when (pointWhere.pointOffset) {
                    TooltipAlignment.START -> constraintSet.connect(pointViewId, ConstraintSet.TOP, parentId, ConstraintSet.TOP, pointWhere.pointMargin)
                    // Linking both top and bottom with 0 margin centers the pointer vertically.
                    TooltipAlignment.CENTER -> {
                        constraintSet.connect(pointViewId, ConstraintSet.TOP, parentId, ConstraintSet.TOP, 0)
                        constraintSet.connect(pointViewId, ConstraintSet.BOTTOM, parentId, ConstraintSet.BOTTOM, 0)
                    }

                    TooltipAlignment.END -> constraintSet.connect(pointViewId, ConstraintSet.BOTTOM, parentId, ConstraintSet.BOTTOM, pointWhere.pointMargin)
                }
                constraintSet.connect(pointViewId, ConstraintSet.START, parentId, ConstraintSet.START, 0)
                // The box's start sits 5dp in from the parent's start, while the pointer sits at
                // 0.
                constraintSet.connect(boxViewId, ConstraintSet.START, parentId, ConstraintSet.START, dpToPx(5))
            }

            is PointPositionInfo.TooltipInfoImpl -> {
                ivPointLazy.setImageResource(AppResources.Drawables.tooltipPointTop)
                constraintSet.connect(pointViewId, ConstraintSet.TOP, parentId, ConstraintSet.TOP, 0)
                when (pointWhere.pointOffset) {
                    TooltipAlignment.START -> constraintSet.connect(pointViewId, ConstraintSet.START, parentId, ConstraintSet.START, pointWhere.pointMargin)
                    TooltipAlignment.CENTER -> {
                        // The overload without a margin links both horizontal edges, which centers
                        // the pointer along the top.
                        constraintSet.connect(pointViewId, ConstraintSet.START, parentId, ConstraintSet.START)
                        constraintSet.connect(pointViewId, ConstraintSet.END, parentId, ConstraintSet.END)
                    }

                    TooltipAlignment.END -> constraintSet.connect(pointViewId, ConstraintSet.END, parentId, ConstraintSet.END, pointWhere.pointMargin)
                }
                // Linking the pointer's bottom and the box's top to each other stacks the pointer
                // directly above the box. The box's bottom is pinned to the parent's bottom.
                constraintSet.connect(pointViewId, ConstraintSet.BOTTOM, boxViewId, ConstraintSet.TOP, 0)
                constraintSet.connect(boxViewId, ConstraintSet.TOP, pointViewId, ConstraintSet.BOTTOM, 0)
                constraintSet.connect(boxViewId, ConstraintSet.BOTTOM, parentId, ConstraintSet.BOTTOM, 0)
                constraintSet.connect(boxViewId, ConstraintSet.START, parentId, ConstraintSet.START, 0)
            }

            is PointPositionInfo.TooltipEndStyle -> {
                ivPointLazy.setImageResource(AppResources.Drawables.tooltipPointEnd)
                // This mirrors the start style on the end edge: START and END alignment offset
                // from the top and the bottom by pointMargin.
                when (pointWhere.pointOffset) {
                    TooltipAlignment.START -> constraintSet.connect(pointViewId, ConstraintSet.TOP, parentId, ConstraintSet.TOP, pointWhere.pointMargin)
                    TooltipAlignment.CENTER -> {
                        constraintSet.connect(pointViewId, ConstraintSet.TOP, parentId, ConstraintSet.TOP, 0)
                        constraintSet.connect(pointViewId, ConstraintSet.BOTTOM, parentId, ConstraintSet.BOTTOM, 0)
                    }

                    TooltipAlignment.END -> constraintSet.connect(pointViewId, ConstraintSet.BOTTOM, parentId, ConstraintSet.BOTTOM, pointWhere.pointMargin)
                }
                constraintSet.connect(pointViewId, ConstraintSet.END, parentId, ConstraintSet.END, 0)
                // The box's end sits 5dp in from the parent's end, while the pointer is flush at
                // 0.
                constraintSet.connect(boxViewId, ConstraintSet.END, parentId, ConstraintSet.END, dpToPx(5))
            }

            is PointPositionInfo.TooltipStyleWithArrow -> {
                ivPointLazy.setImageResource(AppResources.Drawables.tooltipPointBottom)
                // The pointer's bottom is pinned to the parent's bottom, and the box is chained
                // above it below.
                constraintSet.connect(pointViewId, ConstraintSet.BOTTOM, parentId, ConstraintSet.BOTTOM, 0)
                when (pointWhere.pointOffset) {
                    TooltipAlignment.START -> constraintSet.connect(pointViewId, ConstraintSet.START, parentId, ConstraintSet.START, pointWhere.pointMargin)
                    TooltipAlignment.CENTER -> {
                        constraintSet.connect(pointViewId, ConstraintSet.START, parentId, ConstraintSet.START)
                        constraintSet.connect(pointViewId, ConstraintSet.END, parentId, ConstraintSet.END)
                    }

                    TooltipAlignment.END -> constraintSet.connect(pointViewId, ConstraintSet.END, parentId, ConstraintSet.END, pointWhere.pointMargin)
                }
                constraintSet.connect(pointViewId, ConstraintSet.TOP, boxViewId, ConstraintSet.BOTTOM, 0)
                // The box's bottom meets the pointer's top, so the pointer hangs under the box.
                // The box's top is pinned to the parent's top.
                constraintSet.connect(boxViewId, ConstraintSet.BOTTOM, pointViewId, ConstraintSet.TOP, 0)
                constraintSet.connect(boxViewId, ConstraintSet.TOP, parentId, ConstraintSet.TOP, 0)
                constraintSet.connect(boxViewId, ConstraintSet.START, parentId, ConstraintSet.START, 0)
            }
        }
        // Constraint changes take effect only here. The pointer image was already swapped above,
        // as soon as a branch matched.
        constraintSet.applyTo(layoutToolTipLazy)
    }

    fun setToolTipText(text: CharSequence) {
        tvBoxLazy.text = text
    }

    fun setToolTipText(builder: SpannableStringBuilder?) {
        // TextView treats a null text as empty, so passing null clears the box.
        tvBoxLazy.setText(builder)
    }

    /** The tooltip's child view with the id (its pointer, its box), or null. */
    fun <T : android.view.View> findCachedView(id: Int): T? = findViewById(id)
}
