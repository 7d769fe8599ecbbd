package com.naver.prismplayer.ui.extensions

import android.widget.TextView

/** Sets [text] only when it differs from the shown one, so an unchanged row is not laid out again. */
fun TextView.setTextIfChanged(text: CharSequence) {
    if (this.text.toString() != text.toString()) this.text = text
}
