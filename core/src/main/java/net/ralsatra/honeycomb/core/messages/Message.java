package net.ralsatra.honeycomb.core.messages;

/**
 * A text for the user, filed by Messages under its level.
 */
public class Message {

    private final String message;

    private final MessageLevel messageLevel;

    public Message(String message, MessageLevel level) {
        this.message = message;
        this.messageLevel = level;
    }

    public String getMessage() {
        return message;
    }

    public MessageLevel getMessageLevel() {
        return messageLevel;
    }
}
