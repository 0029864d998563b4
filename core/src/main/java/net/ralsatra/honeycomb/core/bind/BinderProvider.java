/*
 * Registry of binder objects by name; the engine looks up the binder named by a form object holder
 * when handling a POST.
 */
package net.ralsatra.honeycomb.core.bind;

import net.ralsatra.honeycomb.core.bind.exceptions.UnknownBinderException;

public interface BinderProvider {
    Object getBinder(String binderName) throws UnknownBinderException;

    void addBinder(String binderName, Object binder);
}
