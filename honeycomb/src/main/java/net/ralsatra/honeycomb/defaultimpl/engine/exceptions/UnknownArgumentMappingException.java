/*
 * Unchecked exception that carries only a message and no cause.
 */
package net.ralsatra.honeycomb.defaultimpl.engine.exceptions;

public final class UnknownArgumentMappingException extends RuntimeException {
    public UnknownArgumentMappingException(String message) {
        super(message);
    }
}
