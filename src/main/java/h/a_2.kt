/*
 * Opt-in marker annotation: unmarked use only warns; kept in class files.
 */
package h

import kotlinmeta.c_2

import java.lang.annotation.Documented

@c_2
@Retention(AnnotationRetention.BINARY)
@Documented
@RequiresOptIn(level = RequiresOptIn.Level.WARNING)
annotation class a_2
