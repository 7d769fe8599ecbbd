package markers

/**
 * Opt-in marker that can only be applied to annotation classes; using it without opting in is an error.
 */
@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.ANNOTATION_CLASS)
@SinceKotlin("1.3")
@RequiresOptIn(level = RequiresOptIn.Level.ERROR)
annotation class ExperimentalApi
