/*
 * Unchecked exception that BinderProvider.getBinder declares for a binder name it cannot resolve.
 */
package net.ralsatra.honeycomb.core.bind.exceptions;

public final class UnknownBinderException extends RuntimeException {
    public UnknownBinderException(String message) {
        super(message);
    }
}
