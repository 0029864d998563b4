/*
 * Contract for invoking a holder's method with given arguments, reporting failures as
 * CombInvocationException.
 */
package net.ralsatra.honeycomb.defaultimpl.reflect;

import java.lang.annotation.Annotation;

import net.ralsatra.honeycomb.core.reflect.exceptions.CombInvocationException;

public interface MethodInvoker {
    Object invokeMethod(MethodHolder<? extends Annotation> controllerMethod, Object[] arguments)
            throws CombInvocationException;
}
