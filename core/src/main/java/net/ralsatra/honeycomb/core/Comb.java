/*
 * Describes one node of a comb tree. A node holds an id, a controller object, string attributes,
 * named marks that each list child combs in order, an optional event name and constraint holders.
 * HoneycombEngine checks a comb's constraints before running its controller and then walks its
 * marks recursively. Setters merge into the collections made by the constructor rather than
 * replacing them, and alias builds a new comb from the getters.
 */
package net.ralsatra.honeycomb.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralsatra.honeycomb.core.constraint.ConstraintHolder;

public final class Comb {

    private String id;

    private Object controller;

    private HashMap<String, String> attributes;

    private Map<String, List<Comb>> marks;

    private String eventName;

    private List<ConstraintHolder> constraints;

    public Comb(String id, Object controller) {
        if (id == null || controller == null) {
            throw new NullPointerException("Id or controller must not be null. Id was: >" + id +
                    "< Controller was: >" + controller + "<");
        }
        this.id = id;
        this.controller = controller;

        this.attributes = new HashMap<String, String>();
        this.marks = new HashMap<String, List<Comb>>();
        this.constraints = new ArrayList<ConstraintHolder>();
    }

    public String getId() {
        return id;
    }

    public Object getController() {
        return controller;
    }

    /**
     * putAll merges: keys absent from the argument stay, duplicate keys take the argument's list,
     * and the child lists themselves are shared.
     */
    public void setMarks(Map<String, List<Comb>> marks) {
        this.marks.putAll(marks);
    }

    public Map<String, List<Comb>> getMarks() {
        return this.marks;
    }

    public void setAttributes(Map<String, String> attributes) {
        this.attributes.putAll(attributes);
    }

    public Map<String, String> getAttributes() {
        // Returns a copy, so changes by the caller do not reach this comb.
        return new HashMap<String, String>(this.attributes);
    }

    public void setConstraintHolders(List<ConstraintHolder> constraintHolders) {
        this.constraints.addAll(constraintHolders);
    }

    public List<ConstraintHolder> getConstraintHolders() {
        // Unlike getAttributes this is the live list, so adding to it adds a constraint to this
        // comb.
        return this.constraints;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventName() {
        return this.eventName;
    }

    public Comb copy() {
        return alias(getId());
    }

    /**
     * The alias gets its own attribute map, marks map and constraint list, but shares the child
     * lists and holder objects with this comb.
     */
    public Comb alias(String alias) {
        Comb copy = new Comb(alias, getController());
        copy.setAttributes(getAttributes());
        copy.setMarks(getMarks());
        copy.setEventName(getEventName());
        copy.setConstraintHolders(getConstraintHolders());

        return copy;
    }
}
