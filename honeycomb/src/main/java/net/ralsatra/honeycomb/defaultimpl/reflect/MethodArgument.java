/*
 * Holder, with getters only, of one method parameter's erased class, generic Type and annotation
 * list, as built by DefaultArgumentResolver.
 */
package net.ralsatra.honeycomb.defaultimpl.reflect;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.List;

public final class MethodArgument {
    private Type type;
    private List<? extends Annotation> annotations;
    private Class<?> argumentClass;

    public MethodArgument(Class<?> argumentClass, Type type,
            List<? extends Annotation> annotations) {
        this.argumentClass = argumentClass;
        this.type = type;
        this.annotations = annotations;
    }

    public Class<?> getArgumentClass() {
        return argumentClass;
    }

    public Type getType() {
        return type;
    }

    /**
     * The unchecked cast only changes the static element type; the list given to the constructor
     * is returned as it is.
     */
    public List<Annotation> getAnnotations() {
        return (List<Annotation>) annotations;
    }

    @Override
    public String toString() {
        return "MethodArgument [annotations=" + annotations + ", argumentClass=" + argumentClass
                + ", type=" + type + "]";
    }
}
