/*
 * Runs one constraint object; the engine treats the result as passing only when its string form
 * equals true, ignoring case.
 */
package net.ralsatra.honeycomb.core.engine;

import net.ralsatra.honeycomb.core.reflect.exceptions.CombInvocationException;

public interface ConstraintInvoker {
    Object invokeConstraint(Object constraintInstance, Bindables bindables)
            throws CombInvocationException;
}
