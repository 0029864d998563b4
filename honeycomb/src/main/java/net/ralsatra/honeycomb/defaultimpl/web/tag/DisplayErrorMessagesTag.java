/*
 * Writes an HTML block listing the ERROR-level messages whose property matches this tag's
 * property, each in its own paragraph inside a wrapping div. Nothing is written when there are no
 * errors or none match, and the CSS classes of the div and paragraphs default to "errors" and
 * "error".
 */
package net.ralsatra.honeycomb.defaultimpl.web.tag;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.jsp.JspException;

import net.ralsatra.honeycomb.core.controller.ControllerResult;
import net.ralsatra.honeycomb.core.messages.ErrorMessage;
import net.ralsatra.honeycomb.core.messages.Message;
import net.ralsatra.honeycomb.core.messages.MessageLevel;

/**
 * Renders the errors connected to a property
 */
public class DisplayErrorMessagesTag extends BaseCombTag {
	private String property;

	private String errorsClass = "errors";
	
	private String errorClass = "error";

	@Override
	public void internalDoTag() throws JspException, IOException {
		ControllerResult currentResult = getCurrentControllerResult();
		List<Message> messagesByLevel = currentResult.getMessages()
				.getMessagesByLevel(MessageLevel.ERROR);
		
		if (messagesByLevel.isEmpty()) {
			return;
		}
		
		List<ErrorMessage> toBeDisplayed = new ArrayList<>();
		
		for (Message message : messagesByLevel) {
			// Every ERROR-level message must be an ErrorMessage; any other kind makes this cast
			// throw.
			ErrorMessage err = (ErrorMessage)message;
			String errorProp = err.getProperty();
			// Matches when the tag property is "*", equals the error's property, or falls under an
			// error property ending in ".*": for "address.*", both "address" and "address.street"
			// match because "address." and "address.street." start with "address.", while
			// "addressee" does not.
			if (getProperty().equals("*") || getProperty().equals(errorProp)
					|| (errorProp.endsWith(".*") && (getProperty() + ".").startsWith(errorProp.replace(".*", "") + "."))) {
				toBeDisplayed.add(err);
			}
		}
		
		if (toBeDisplayed.isEmpty()) {
			return;
		}

        getWriter().write("<div class=\"" +  getErrorsClass() + "\">");
        
        for (ErrorMessage message : toBeDisplayed) {
            getWriter().write("<p class=\"" + getErrorClass() + "\">");
            getWriter().write(message.getMessage());
            getWriter().write("</p>");
        } 
        getWriter().write("</div>");
	}

	public void setProperty(String property) {
		this.property = property;
	}

	public String getProperty() {
		return property;
	}

    public void setErrorClass(String errorClass) {
        this.errorClass = errorClass;
    }

    public String getErrorClass() {
        return errorClass;
    }

    public void setErrorsClass(String errorsClass) {
        this.errorsClass = errorsClass;
    }

    public String getErrorsClass() {
        return errorsClass;
    }
}
