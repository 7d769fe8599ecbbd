/*
 * Runtime-retained, member-less annotation allowed only on type uses, naming TypeUseDefault in
 * qualifier.Supertypes.
 */
package app.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@qualifier.Supertypes(TypeUseDefault.class)
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE_USE)
public @interface TypeUseTarget {
}
