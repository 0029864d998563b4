package net.ralsatra.honeycomb.defaultimpl.reflect;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

/**
 * Looks among the public methods of the container's class, inherited ones included, for the one
 * that carries the annotation. Returns null when there is none.
 */
public class DefaultMethodResolver implements MethodResolver {

    @Override
    public <T extends Annotation> MethodHolder<T> resolveMethod(Object container, Class<T> annotationClass) {
        for (Method method : container.getClass().getMethods()) {
            T annotation = method.getAnnotation(annotationClass);
            if (annotation != null) {
                return new MethodHolder<T>(container, method, annotation);
            }
        }
        return null;
    }
}
