/*
 * Unchecked exception raised when a constraint id has no registered entry.
 */
package net.ralsatra.honeycomb.xml.constraint.exceptions;

public final class UnknownConstraintException extends RuntimeException {

    public UnknownConstraintException(final String message) {
        super(message);
    }
}
