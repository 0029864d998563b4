/*
 * Contract that maps a MethodHolder to the list of MethodArgument descriptions for its method.
 */
package net.ralsatra.honeycomb.defaultimpl.reflect;

import java.lang.annotation.Annotation;
import java.util.List;

public interface ArgumentResolver {
    List<MethodArgument> resolveArguments(MethodHolder<? extends Annotation> methodHolder);
}
