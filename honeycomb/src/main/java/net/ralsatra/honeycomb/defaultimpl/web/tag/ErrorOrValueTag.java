package net.ralsatra.honeycomb.defaultimpl.web.tag;

import java.io.IOException;
import java.util.List;

import javax.servlet.jsp.JspException;

import net.ralsatra.honeycomb.core.controller.ControllerResult;
import net.ralsatra.honeycomb.core.messages.ErrorMessage;
import net.ralsatra.honeycomb.core.messages.Message;
import net.ralsatra.honeycomb.core.messages.MessageLevel;

/**
 * The tag takes the provided string and checks if the current controller result
 * contains an error for the property. If that is the case that error's value will be written out
 * otherwise the provided string will be written; either is HTML-escaped.
 */
public class ErrorOrValueTag extends BaseCombTag {
	private String propertyName;
	private String currentValue;

	@Override
	public void internalDoTag() throws JspException, IOException {
		ControllerResult currentResult = getCurrentControllerResult();
        List<Message> messages = currentResult.getMessages().getMessagesByLevel(MessageLevel.ERROR);
        for (Message message : messages) {
            ErrorMessage err = (ErrorMessage)message;
            if (err.getProperty().equals(propertyName) && err.hasErrorValue()) {
                getWriter().write(escapeHtml(String.valueOf(err.getErrorValue())));
                return;
            }
        }
        getWriter().write(escapeHtml(getCurrentValue()));
	}

	public static String escapeHtml(String value) {
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}

	public String getPropertyName() {
		return propertyName;
	}

	public void setCurrentValue(String currentValue) {
		this.currentValue = currentValue;
	}

	public String getCurrentValue() {
		return currentValue;
	}
}
