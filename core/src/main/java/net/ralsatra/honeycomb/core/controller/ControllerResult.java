/*
 * Holds what one comb's controller produced: the view to render, the model, an optional form
 * object holder, messages, and the results of child combs grouped by mark name. HoneycombEngine
 * builds one per executed comb and fills marks after walking the children, so the results form a
 * tree that mirrors the comb tree.
 */
package net.ralsatra.honeycomb.core.controller;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralsatra.honeycomb.core.messages.Messages;
import net.ralsatra.honeycomb.core.shared.Model;
import net.ralsatra.honeycomb.core.view.View;

/**
 * ControllerResult is the aggregate of a controllers execution
 */
public final class ControllerResult {

    /**
     * HttpServletRequests attribute key to store the current ControllerResult in
     */
    public static final String REQUEST_ATTRIBUTE_KEY = "X-Honeycomby-" + ControllerResult.class;

    private final View view;

    /**
     * Mark name to child results in the order of the comb's child list; empty until the engine
     * calls setMarks.
     */
    private Map<String, List<ControllerResult>> marks;

    private Model model;

    /**
     * Null when the two-argument constructor was used, as the engine does for a controller without
     * a form object provider.
     */
    private FormObjectHolder formObjectHolder;

    private Messages messages;


    public ControllerResult(View view, Model model) {
        if (null == view || null == model) {
            throw new NullPointerException("None of the arguments must be null.");
        } else {
            this.view = view;
            this.model = model;
            this.marks = new HashMap<String, List<ControllerResult>>();
            this.messages = new Messages();
        }
    }

    public ControllerResult(View view, Model model, FormObjectHolder formObjectHolder) {
        this(view, model);
        this.formObjectHolder = formObjectHolder;
    }

    public void setMarks(Map<String, List<ControllerResult>> marks) {
        // Replaces the map rather than merging, unlike Comb.setMarks.
        this.marks = marks;
    }

    public View getView() {
        return view;
    }

    public Model getModel() {
        return model;
    }

    public Map<String, List<ControllerResult>> getMarks() {
        return marks;
    }

    public FormObjectHolder getFormObjectHolder() {
        return formObjectHolder;
    }

    public void setMessages(Messages messages) {
        this.messages = messages;
    }

    public Messages getMessages() {
        return messages;
    }
}
