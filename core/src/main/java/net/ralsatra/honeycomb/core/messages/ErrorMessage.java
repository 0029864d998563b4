package net.ralsatra.honeycomb.core.messages;

/**
 * Always created at ERROR level, about one property; it may carry the value that was rejected, so
 * a form can show it again.
 */
public class ErrorMessage extends Message {

    private final String property;

    private final Object errorValue;

    public ErrorMessage(String property, String message) {
        this(property, message, null);
    }

    public ErrorMessage(String property, String message, Object errorValue) {
        super(message, MessageLevel.ERROR);
        this.property = property;
        this.errorValue = errorValue;
    }

    public String getProperty() {
        return property;
    }

    public Object getErrorValue() {
        return errorValue;
    }

    /**
     * False without an error value or when it is null, so callers never write out "null".
     */
    public boolean hasErrorValue() {
        return errorValue != null;
    }
}
