package com.garnotra.ec.exception

/** A section of the app-settings answer that could not be read (BootstrapJsonParser). */
class BootstrapParserException(message: String?, cause: Throwable?) : Exception(message, cause)
