package net.ralsatra.honeycomb.xml.registry.exceptions;

/**
 * Thrown if a comb with an id that is already registered is registered again. Use individual aliases
 * if needed.
 * 
 *
 */
public class DuplicateCombException extends RuntimeException {

    /**
     * Instantiates the exception with a message for error messages.
     * 
     * @param message the reason why this exception was thrown
     */
    public DuplicateCombException(final String message) {
        // Raised by register before anything is stored, so the registry is left unchanged.
        super(message);
    }

}
