package shape

/** The blue preset's shapes: their corner radius (dp), as its button's. */
object BlueShapeSource {
    fun create(): Float = 10f
}
