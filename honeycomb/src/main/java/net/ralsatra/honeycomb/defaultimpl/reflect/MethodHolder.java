package net.ralsatra.honeycomb.defaultimpl.reflect;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

/**
 * A method of a container object together with the annotation it was found by. Equality looks at
 * the method and the annotation only, so holders for different instances of one class are equal.
 */
public final class MethodHolder<T extends Annotation> {
    private final Object container;
    private final Method method;
    private final T annotation;

    public MethodHolder(Object container, Method method, T annotation) {
        this.container = container;
        this.method = method;
        this.annotation = annotation;
    }

    public Object getContainer() {
        return container;
    }

    public Method getMethod() {
        return method;
    }

    public T getAnnotation() {
        return annotation;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof MethodHolder)) {
            return false;
        }
        MethodHolder<?> other = (MethodHolder<?>) obj;
        return method.equals(other.method) && annotation.equals(other.annotation);
    }

    @Override
    public int hashCode() {
        return 31 * method.hashCode() + annotation.hashCode();
    }

    @Override
    public String toString() {
        return "MethodHolder [annotation=" + annotation + ", method=" + method + "]";
    }
}
