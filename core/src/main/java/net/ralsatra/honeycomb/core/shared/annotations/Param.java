/*
 * Parameter annotation kept at runtime, naming a value and listing fallBack strings; neither
 * member has a default, so every use must set both.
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
public @interface Param {

    String name();

    String[] fallBack();
}
