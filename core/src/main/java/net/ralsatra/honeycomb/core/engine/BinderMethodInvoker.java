/*
 * Runs a binder object against a comb's Bindables; the engine calls it only while handling a POST.
 */
package net.ralsatra.honeycomb.core.engine;

import net.ralsatra.honeycomb.core.reflect.exceptions.CombInvocationException;

public interface BinderMethodInvoker {
    void invokeBinder(Object binderInstance, Bindables bindables)
            throws CombInvocationException;
}
