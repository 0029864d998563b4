/*
 * Severity levels; Messages uses them as map keys to group stored messages.
 */
package net.ralsatra.honeycomb.core.messages;

public enum MessageLevel {
    ERROR,
    INFO,
    SUCCESS,
    WARN
}
