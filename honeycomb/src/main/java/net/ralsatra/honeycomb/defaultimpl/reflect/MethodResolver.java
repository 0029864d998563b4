/*
 * Finds a MethodHolder on a container for a given annotation type.
 */
package net.ralsatra.honeycomb.defaultimpl.reflect;

import java.lang.annotation.Annotation;

public interface MethodResolver {
    <T extends Annotation> MethodHolder<T> resolveMethod(Object container, Class<T> annotationClass);
}
