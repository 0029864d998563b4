/*
 * Message fixed at the WARN level; unlike its sibling message classes, this one is not final.
 */
package net.ralsatra.honeycomb.core.messages;

public class WarnMessage extends Message {
    public WarnMessage(String message) {
        super(message, MessageLevel.WARN);
    }
}
