/*
 * Declares an opt-in marker, so using the APIs it annotates requires explicit opt-in.
 */
package items

@RequiresOptIn
@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@SinceKotlin("1.3")
annotation class ActionItem
