package markers

/**
 * Opt-in marker that can only be applied to annotation classes.
 */
@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.ANNOTATION_CLASS)
@RequiresOptIn
annotation class PreviewApi
