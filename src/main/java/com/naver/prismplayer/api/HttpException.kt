package com.naver.prismplayer.api

import java.io.IOException

/**
 * An HTTP request answered with an error status: [code] is the status, the message its text.
 */
class HttpException(val code: Int, message: String?) : IOException(message)
