/*
 * Unchecked exception carrying only a message; the class is open to subclassing.
 */
package net.ralsatra.honeycomb.core.bind.exceptions;

public class IllegalBinderException extends RuntimeException {
    public IllegalBinderException(String message) {
        super(message);
    }
}
