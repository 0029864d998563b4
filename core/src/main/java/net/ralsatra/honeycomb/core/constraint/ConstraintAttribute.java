/*
 * Parameter annotation, retained at run time, whose single required value is a string key.
 */
package net.ralsatra.honeycomb.core.constraint;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface ConstraintAttribute {
    String value();
}
