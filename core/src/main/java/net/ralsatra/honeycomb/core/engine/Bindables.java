/*
 * Mutable per-comb bag of what binder, constraint and controller invocations may receive: request,
 * response, comb attributes, model, messages, form object holder and the constraint being checked.
 * A BindablesFactory creates one for each comb the engine processes. The engine then sets the form
 * object holder before the controller runs and sets the constraint holder only for the span of
 * each constraint call. No field is checked for null.
 */
package net.ralsatra.honeycomb.core.engine;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.ralsatra.honeycomb.core.constraint.ConstraintHolder;
import net.ralsatra.honeycomb.core.controller.FormObjectHolder;
import net.ralsatra.honeycomb.core.messages.Messages;
import net.ralsatra.honeycomb.core.shared.Model;

public class Bindables {

    private HttpServletRequest request;

    private HttpServletResponse response;

    private Map<String, String> combAttributes;

    /**
     * Stays null unless the controller has a method annotated with FormObjectProvider.
     */
    private FormObjectHolder formObjectHolder;

    /**
     * The engine puts the form object into this model and hands it to the resulting
     * ControllerResult, so it must be non-null when a form object provider is present.
     */
    private Model model;

    /**
     * Set by the engine just before a constraint is invoked and reset to null right after, so
     * outside constraint calls it reads null.
     */
    private ConstraintHolder constraintHolder;

    private Messages messages;

    public void setRequest(HttpServletRequest request) {
        this.request = request;
    }

    public void setResponse(HttpServletResponse response) {
        this.response = response;
    }

    public HttpServletRequest getRequest() {
        return request;
    }

    public HttpServletResponse getResponse() {
        return response;
    }

    public void setCombAttributes(Map<String, String> combAttributes) {
        this.combAttributes = combAttributes;
    }

    public Map<String, String> getCombAttributes() {
        return this.combAttributes;
    }

    public FormObjectHolder getFormObjectHolder() {
        return this.formObjectHolder;
    }

    public void setFormObjectHolder(FormObjectHolder formObjectHolder) {
        this.formObjectHolder = formObjectHolder;
    }

    public void setModel(Model model) {
        this.model = model;
    }

    public Model getModel() {
        return this.model;
    }

    public ConstraintHolder getConstraintHolder() {
        return constraintHolder;
    }

    public void setConstraintHolder(ConstraintHolder constraintHolder) {
        this.constraintHolder = constraintHolder;
    }

    public Messages getMessages() {
        return messages;
    }

    public void setMessages(Messages messages) {
        this.messages = messages;
    }
}
