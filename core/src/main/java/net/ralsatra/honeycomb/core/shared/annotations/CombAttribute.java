/*
 * Annotation kept at runtime on parameters, carrying one required string, so reflection can read
 * the value when it inspects a method.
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
public @interface CombAttribute {

    String value();
}
