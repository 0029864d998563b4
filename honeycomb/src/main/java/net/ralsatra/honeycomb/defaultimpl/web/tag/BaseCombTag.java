/*
 * Base for simple JSP tags that render from the controller result stored on the current request.
 * doTag confirms a result is present, then hands off to the subclass's internalDoTag, which reads
 * it again through getCurrentControllerResult and writes through getWriter.
 */
package net.ralsatra.honeycomb.defaultimpl.web.tag;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import net.ralsatra.honeycomb.core.controller.ControllerResult;
import net.ralsatra.honeycomb.core.util.ControllerResultUtil;

public abstract class BaseCombTag extends SimpleTagSupport {
	@Override
	public void doTag() throws JspException, IOException {
		ControllerResult currentResult = getCurrentControllerResult();
		if (currentResult == null) {
			throw new IllegalStateException("CurrentResult is empty. Did you forget to initialize?");
		}

		internalDoTag();	
	}

	public abstract void internalDoTag() throws JspException, IOException;

	public ControllerResult getCurrentControllerResult() {
		// Looks the result up on the request on each call instead of caching it, so a result
		// swapped in mid-render, as RenderMarkContentsTag does for nested views, is the one
		// returned.
		ControllerResult currentResult = ControllerResultUtil.getCurrentResult(getRequest());
		if(currentResult == null) {
			throw new IllegalStateException("No current result. Did you forget to set the current result");
		}
		return currentResult;
	}

	public JspWriter getWriter() {
		return getJspContext().getOut();
	}
	
	public HttpServletRequest getRequest() {
		return (HttpServletRequest) ((PageContext) getJspContext()).getRequest();
	}
}
