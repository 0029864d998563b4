/*
 * Unchecked rendering failure; RequestDispatcherViewContext wraps servlet and IO errors in it and
 * keeps the cause.
 */
package net.ralsatra.honeycomb.core.view.exceptions;

public class CombRenderingException extends RuntimeException {

    public CombRenderingException(String message) {
        super(message);
    }

    public CombRenderingException(String message, Throwable e) {
        super(message, e);
    }
}
