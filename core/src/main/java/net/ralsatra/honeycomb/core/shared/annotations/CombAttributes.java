/*
 * Marker annotation for parameters, kept at runtime and with no members, so reflection can only
 * check whether it is present.
 */
package net.ralsatra.honeycomb.core.shared.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface CombAttributes {
}
