/*
 * Pairs a constraint object with its string attributes, and the engine puts the holder into
 * Bindables while that constraint runs. The map is stored as passed, without a copy or a null
 * check.
 */
package net.ralsatra.honeycomb.core.constraint;

import java.util.Map;

public final class ConstraintHolder {

    private final Map<String, String> attributes;
    private final Object constraint;

    public ConstraintHolder(Object constraint, Map<String, String> attributes) {
        this.constraint = constraint;
        this.attributes = attributes;
    }

    public Object getConstraint() {
        return constraint;
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }
}
