package net.ralsatra.honeycomb.core.conversion.exceptions;

/**
 * Checked; thrown when a value cannot be converted to the type asked for.
 */
public class ConversionException extends Exception {

    public ConversionException(String message) {
        super(message);
    }

    public ConversionException(String message, Throwable e) {
        super(message, e);
    }
}
