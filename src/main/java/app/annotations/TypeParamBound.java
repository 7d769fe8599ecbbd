/*
 * Runtime-retained, member-less annotation for type parameters and type uses; its
 * qualifier.Supertypes list is empty, and qualifier.DefaultLocations names upper and lower bounds
 * with types set to Void.class.
 */
package app.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@qualifier.DefaultLocations(
    types = Void.class,
    value = {qualifier.TypeLocation.UPPER_BOUND, qualifier.TypeLocation.LOWER_BOUND})
@qualifier.Supertypes({})
@qualifier.HierarchyDefault
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_PARAMETER, ElementType.TYPE_USE})
public @interface TypeParamBound {
}
