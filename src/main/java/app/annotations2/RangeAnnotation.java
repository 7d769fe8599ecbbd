/*
 * Declares an element-less annotation, kept at runtime and documented, for type uses and type
 * parameters; it is itself meta-annotated with i0_2 constants and with TypeUseAnnotation.
 */
package app.annotations2;

import j7.e_2;
import j7.f0_2;
import j7.g0_2;
import j7.i0_2;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@e_2(i0_2.LOWER_BOUND)
@f0_2(TypeUseAnnotation.class)
@g0_2({i0_2.EXPLICIT_LOWER_BOUND, i0_2.EXPLICIT_UPPER_BOUND})
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface RangeAnnotation {}
