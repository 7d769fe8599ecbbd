package shape

/** The purple preset's shapes: their corner radius (dp), as its button's. */
object PurpleShapeSource {
    fun create(): Float = 10f
}
