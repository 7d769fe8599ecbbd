/*
 * Declares a one-method interface whose cancel behavior each implementer defines.
 */
package com.naver.prismplayer.utils

interface Cancelable {
	fun cancel()
}
