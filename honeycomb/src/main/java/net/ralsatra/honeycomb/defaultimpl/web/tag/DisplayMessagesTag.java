/*
 * Writes every message of one level from the current controller result as paragraphs inside a div,
 * and writes nothing when that level has none. The level attribute is matched case-insensitively
 * to a MessageLevel, and the CSS classes fall back to names derived from that level.
 */
package net.ralsatra.honeycomb.defaultimpl.web.tag;

import java.io.IOException;
import java.util.List;

import javax.servlet.jsp.JspException;

import net.ralsatra.honeycomb.core.controller.ControllerResult;
import net.ralsatra.honeycomb.core.messages.Message;
import net.ralsatra.honeycomb.core.messages.MessageLevel;

public class DisplayMessagesTag extends BaseCombTag {
	private String level;
	
	private String containerClass;
	
    private String messageClass;

	@Override
	public void internalDoTag() throws JspException, IOException {
		ControllerResult currentResult = getCurrentControllerResult();
		// The level attribute is required: a null or unknown name makes valueOf throw.
		MessageLevel messageLevel = MessageLevel.valueOf(level != null ? level.toUpperCase() : level);
		List<Message> messagesByLevel = currentResult.getMessages().getMessagesByLevel(messageLevel);
				
		if (messagesByLevel.isEmpty()) {
			return;
		}
        
        if (null == containerClass || containerClass.isEmpty()) {
            // For level "warning" the fallbacks are container "warnings" and message "warning";
            // they are stored on the tag through the setters, and a class that was set to a
            // non-empty value is left as it is.
            setContainerClass(messageLevel.name().toLowerCase() + "s");
        }
        
        if (null == messageClass || messageClass.isEmpty()) {
            setMessageClass(messageLevel.name().toLowerCase());
        }
		
        getWriter().write("<div class=\"" +  getContainerClass() + "\">");
        for (Message message : messagesByLevel) {
            getWriter().write("<p class=\"" + getMessageClass() + "\">");
            getWriter().write(message.getMessage());
            getWriter().write("</p>");
        }
        getWriter().write("</div>");
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getContainerClass() {
		return containerClass;
	}

	public void setContainerClass(String containerClass) {
		this.containerClass = containerClass;
	}

	public String getMessageClass() {
		return messageClass;
	}

	public void setMessageClass(String messageClass) {
		this.messageClass = messageClass;
	}
}
