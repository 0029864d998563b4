/*
 * Immutable bundle describing a form object: the object, the model key it is stored under, the
 * binder name used to fill it on POST, and the names listed as not to bind. All four arguments are
 * required.
 */
package net.ralsatra.honeycomb.core.controller;

public class FormObjectHolder {

    private final Object object;
    private final String name;
    private final String[] dontBind;
    private final String binder;


    public FormObjectHolder(Object object, String name, String binder, String[] dontBind) {
        if (null == object || null == name || null == dontBind || null == binder) {
            throw new NullPointerException("None of the arguments must be null.");
        } else {
            this.object = object;
            this.name = name;
            this.dontBind = dontBind;
            this.binder = binder;
        }
    }

    public Object getObject() {
        return object;
    }

    public String getName() {
        return name;
    }

    public String[] getDontBind() {
        // Returns the stored array itself, so changes to it are visible in this holder.
        return dontBind;
    }

    public String getBinder() {
        return binder;
    }
}
