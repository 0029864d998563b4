/*
 * Collects messages into one list per MessageLevel, so callers can fetch a single level or every
 * message. addMessage creates a level's list on first use, and the lookup never returns null.
 */
package net.ralsatra.honeycomb.core.messages;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class Messages {

    private final HashMap<MessageLevel, List<Message>> messagesByLevel = new HashMap<>();

    public void addMessage(Message message) {
        MessageLevel messageLevel = message.getMessageLevel();
        if (!this.messagesByLevel.containsKey(messageLevel)) {
            ArrayList<Message> messages = new ArrayList<>();
            this.messagesByLevel.put(messageLevel, messages);
        }
        // Appending keeps insertion order within each level.
        this.messagesByLevel.get(messageLevel).add(message);
    }

    /**
     * For a level that has messages, this returns the stored list itself, so changes to it change
     * this collection.
     */
    public List<Message> getMessagesByLevel(MessageLevel level) {
        List<Message> list = this.messagesByLevel.get(level);
        if (list == null)
            list = new ArrayList<>();
        return list;
    }

    public List<Message> getAllMessages() {
        ArrayList<Message> ret = new ArrayList<>();
        // HashMap gives no fixed order of levels, so levels come out in no set order; within a
        // level, insertion order holds.
        for (List<Message> typeMessages : this.messagesByLevel.values()) {
            ret.addAll(typeMessages);
        }
        return ret;
    }
}
