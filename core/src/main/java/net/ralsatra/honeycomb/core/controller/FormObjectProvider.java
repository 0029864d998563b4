/*
 * Method annotation retained at run time; its name, dontBind and binder elements match the fields
 * of FormObjectHolder, with dontBind defaulting to an empty array.
 */
package net.ralsatra.honeycomb.core.controller;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface FormObjectProvider {
    String name();

    String[] dontBind() default {};

    String binder();
}
