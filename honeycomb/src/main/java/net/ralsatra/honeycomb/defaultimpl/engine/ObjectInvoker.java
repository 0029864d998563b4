/*
 * Joins the constraint, controller and binder-method invoker contracts into one type that a single
 * implementation can satisfy.
 */
package net.ralsatra.honeycomb.defaultimpl.engine;

import net.ralsatra.honeycomb.core.engine.BinderMethodInvoker;
import net.ralsatra.honeycomb.core.engine.ConstraintInvoker;
import net.ralsatra.honeycomb.core.engine.ControllerInvoker;

public interface ObjectInvoker extends ConstraintInvoker, ControllerInvoker, BinderMethodInvoker {

}
