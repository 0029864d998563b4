package net.ralsatra.honeycomb.xml.exceptions;

/**
 * Extend this Exception instead of JDOM exceptions to abstract from used DOM library.
 *
 */
public class XMLParsingException extends RuntimeException {

    /**
     * Instantiates the exception with a message and a cause.
     * 
     * @param message reason
     * @param cause instance of the original exception
     */
    public XMLParsingException(final String message, final Throwable cause) {
        // The cause is kept so the underlying JDOM or IO error stays reachable through getCause.
        super(message, cause);
    }

    /**
     * Instantiates the exception with a message.
     * 
     * @param message reason
     */
    public XMLParsingException(final String message) {
        // Used for invalid id and parent combinations, where there is no underlying exception.
        super(message);
    }
}
