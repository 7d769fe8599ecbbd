/*
 * Memberless marker annotation for types, fields, methods and constructors; with no @Retention it
 * defaults to class retention.
 */
package app.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

import meta.MetaAnnotation;

@Target({ElementType.TYPE, ElementType.FIELD, ElementType.METHOD, ElementType.CONSTRUCTOR})
@MetaAnnotation
public @interface TargetMarker {
}
