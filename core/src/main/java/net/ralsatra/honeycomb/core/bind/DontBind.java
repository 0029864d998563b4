/*
 * Annotation for method parameters, retained at run time so it can be read by reflection; it
 * carries no values.
 */
package net.ralsatra.honeycomb.core.bind;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface DontBind {
}
