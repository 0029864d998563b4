/*
 * Unchecked exception carrying a message and, optionally, the throwable that caused it.
 */
package net.ralsatra.honeycomb.core.reflect.exceptions;

public class IllegalControllerException extends RuntimeException {

    public IllegalControllerException(String message) {
        super(message);
    }

    public IllegalControllerException(String message, Throwable e) {
        super(message, e);
    }
}
