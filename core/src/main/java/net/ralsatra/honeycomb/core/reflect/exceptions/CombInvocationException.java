/*
 * Checked exception, so callers must catch or declare it; the two-argument constructor keeps the
 * underlying cause.
 */
package net.ralsatra.honeycomb.core.reflect.exceptions;

public class CombInvocationException extends Exception {

    public CombInvocationException(String message) {
        super(message);
    }

    public CombInvocationException(String message, Throwable e) {
        super(message, e);
    }
}
