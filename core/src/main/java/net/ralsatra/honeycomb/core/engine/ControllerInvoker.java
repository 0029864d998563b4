/*
 * Reflective access to a controller as the engine uses it: hasMethodAnnotatedWith decides whether
 * getFormObject is called at all, and the request method chooses between doGet and doPost. Only a
 * View returned by doGet or doPost is rendered; any other value ends processing.
 */
package net.ralsatra.honeycomb.core.engine;

import java.lang.annotation.Annotation;

import net.ralsatra.honeycomb.core.controller.FormObjectHolder;
import net.ralsatra.honeycomb.core.reflect.exceptions.CombInvocationException;

public interface ControllerInvoker {
    Object doGet(Object controller, Bindables bindables)
            throws CombInvocationException;

    Object doPost(Object controller, Bindables bindables)
            throws CombInvocationException;

    FormObjectHolder getFormObject(Object controller, Bindables bindables)
            throws CombInvocationException;

    boolean hasMethodAnnotatedWith(Object controller,
            Class<? extends Annotation> annotation);
}
