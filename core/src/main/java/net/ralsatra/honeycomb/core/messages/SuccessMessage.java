/*
 * Message fixed at the SUCCESS level, for Messages to group.
 */
package net.ralsatra.honeycomb.core.messages;

public final class SuccessMessage extends Message {
    public SuccessMessage(String message) {
        super(message, MessageLevel.SUCCESS);
    }
}
