/*
 * Declares an element-less, documented annotation retained at runtime for type uses and type
 * parameters; TypeUseAnnotation passes its class to f0_2.
 */
package app.annotations2;

import j7.f0_2;
import j7.h_2;
import j7.q_2;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@f0_2({})
@h_2
@q_2
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface NullableAnnotation {}
