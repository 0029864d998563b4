/*
 * Builds one MethodArgument for each parameter of a holder's method, pairing the parameter's
 * erased class, generic type and annotations, and memoizes the list for each holder in a
 * concurrent map.
 */
package net.ralsatra.honeycomb.defaultimpl.reflect;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class DefaultArgumentResolver implements ArgumentResolver {
    /**
     * Entries are never removed, so the map grows with each distinct holder; lookups rely on
     * MethodHolder equality.
     */
    private ConcurrentHashMap<MethodHolder<? extends Annotation>, List<MethodArgument>> cache = new ConcurrentHashMap<MethodHolder<? extends Annotation>, List<MethodArgument>>();

    @Override
    public List<MethodArgument> resolveArguments(MethodHolder<? extends Annotation> methodHolder) {
        if (cache.containsKey(methodHolder)) {
            return cache.get(methodHolder);
        }

        Method method = methodHolder.getMethod();
        Type[] genericTypes = method.getGenericParameterTypes();
        Class<?>[] parameterTypes = method.getParameterTypes();

        ArrayList<MethodArgument> ret = new ArrayList<MethodArgument>(parameterTypes.length);

        Annotation[][] parameterAnnotations = method.getParameterAnnotations();
        // For foo(List<String> xs) this yields one entry with class List, a ParameterizedType for
        // List<String> and that parameter's annotations; a no-argument method gives an empty list,
        // which is cached too.
        for (int i = 0; i < parameterTypes.length; i++) {
            ret.add(new MethodArgument(parameterTypes[i], genericTypes[i], Arrays
                    .asList(parameterAnnotations[i])));
        }
        // If another thread stored a list first, that list is returned instead, so all callers
        // share one list per holder and must not modify it.
        List<MethodArgument> cachedResult = cache.putIfAbsent(methodHolder, ret);
        if (cachedResult == null) {
            return ret;
        }
        return cachedResult;
    }

}
