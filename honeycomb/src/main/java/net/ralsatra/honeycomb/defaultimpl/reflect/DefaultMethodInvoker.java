/*
 * Calls a holder's method reflectively on the holder's container object and turns reflection
 * failures into the framework's own exceptions.
 */
package net.ralsatra.honeycomb.defaultimpl.reflect;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import net.ralsatra.honeycomb.core.reflect.exceptions.CombInvocationException;
import net.ralsatra.honeycomb.core.reflect.exceptions.IllegalControllerException;

public class DefaultMethodInvoker implements MethodInvoker {
    public DefaultMethodInvoker() {
    }

    @Override
    public Object invokeMethod(MethodHolder<? extends Annotation> controllerMethod,
            Object[] arguments) throws CombInvocationException {
        Method method = controllerMethod.getMethod();
        try {
            return method.invoke(controllerMethod.getContainer(), arguments);
        } catch (IllegalArgumentException e) {
            // Argument mismatches and access violations both become IllegalControllerException
            // naming the method, with the reflection exception kept as cause.
            throw new IllegalControllerException(
                    "Could not invoke controller method : " + method, e);
        } catch (IllegalAccessException e) {
            throw new IllegalControllerException(
                    "Could not invoke controller method : " + method, e);
        } catch (InvocationTargetException e) {
            // An exception thrown by the invoked method itself arrives wrapped in
            // InvocationTargetException; initCause attaches the inner exception directly, so
            // callers see the original throwable as cause rather than the wrapper.
            CombInvocationException combInvocationException = new CombInvocationException(
                    "Exception occured whild invoking method annotated with "
                            + controllerMethod.getAnnotation() + " in Object "
                            + controllerMethod.getContainer());
            combInvocationException.initCause(e.getCause());
            throw combInvocationException;
        }
    }

}
