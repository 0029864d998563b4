package net.ralsatra.honeycomb.xml.registry.exceptions;

/**
 * This exception is thrown if there was no matching comb found in the inventory.
 *
 */
public class CombNotFoundException extends RuntimeException {

    /**
     * This constructor instantiates the exception with an additional message.
     * 
     * @param message this message usually contains the id of the comb not found
     */
    public CombNotFoundException(final String message) {
        // During scan this means a parent attribute named a comb that was not registered yet.
        super(message);
    }

}
