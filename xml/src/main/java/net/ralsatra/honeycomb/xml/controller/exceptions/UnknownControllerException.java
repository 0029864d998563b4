package net.ralsatra.honeycomb.xml.controller.exceptions;

/**
 * This exception is thrown if the {@link ControllerProvider} implementation could
 * not find the controller requested.
 */
public final class UnknownControllerException extends RuntimeException {

    /**
     * This constructor takes a message describing the problem. This is usually
     * the id of the controller.
     * 
     * @param message the error message
     */
    public UnknownControllerException(final String message) {
        // Unchecked, so the parser's createComb and scan pass it through without declaring it.
        super(message);
    }

}
