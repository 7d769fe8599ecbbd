package com.navercorp.android.selective.livecommerceviewer.common.tools

import android.graphics.Rect
import android.text.method.SingleLineTransformationMethod
import android.text.method.TransformationMethod
import android.view.View

/**
 * A transformation method that shows a text as it is: set on a TextView, it keeps the view from
 * rewriting the text (its case, for one).
 */
object TextTransformUtils : TransformationMethod {

    val allCaps: TransformationMethod
        get() = this

    /** Leaves the text as it is. */
    val DISABLE: TransformationMethod
        get() = this

    /** Shows the text on one line (line breaks as spaces). */
    val singleLine: TransformationMethod
        get() = SingleLineTransformationMethod.getInstance()

    override fun getTransformation(source: CharSequence?, view: View?): CharSequence? = source

    override fun onFocusChanged(view: View?, sourceText: CharSequence?, focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
    }
}
