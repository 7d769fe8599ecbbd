/*
 * Runtime-retained marker whose empty @Target keeps it off any declaration or type use;
 * qualifier.Supertypes names TypeUseTarget.
 */
package app.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@qualifier.Supertypes(TypeUseTarget.class)
@qualifier.HierarchyDefault
@qualifier.InternalOnly
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface DeclarationlessMarker {
}
