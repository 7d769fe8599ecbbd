/*
 * Declares two file-private functions, named for entering and exiting a monitor, that accept any
 * object.
 */
package app.monitor

// Placeholders that always throw when called.
private fun monitorEnter(monitor: Any): Unit {
    throw UnsupportedOperationException("This function can only be used privately")
}

private fun monitorExit(monitor: Any): Unit {
    throw UnsupportedOperationException("This function can only be used privately")
}
