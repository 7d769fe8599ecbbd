/*
 * Converts milliseconds to whole seconds as an Int, dropping any remainder.
 */
package com.naver.prismplayer.ui.thumbnail

import java.util.concurrent.TimeUnit

private fun Long.toWholeSeconds() = TimeUnit.MILLISECONDS.toSeconds(this).toInt()
