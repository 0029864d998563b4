/*
 * Message fixed at the INFO level, so Messages files it under INFO.
 */
package net.ralsatra.honeycomb.core.messages;

public final class InfoMessage extends Message {
    public InfoMessage(String message) {
        super(message, MessageLevel.INFO);
    }
}
