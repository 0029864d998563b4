/*
 * Renders, in list order, every controller result filed under a named mark of the current result,
 * letting each one's view draw into this page. The tag itself is the ViewContext handed to each
 * view, so a view's include and write calls go to this tag's page context and writer. While a view
 * renders, its own result is the request's current result.
 */
package net.ralsatra.honeycomb.defaultimpl.web.tag;

import java.io.IOException;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import net.ralsatra.honeycomb.core.controller.ControllerResult;
import net.ralsatra.honeycomb.core.util.ControllerResultUtil;
import net.ralsatra.honeycomb.core.view.View;
import net.ralsatra.honeycomb.core.view.ViewContext;
import net.ralsatra.honeycomb.core.view.exceptions.CombRenderingException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RenderMarkContentsTag extends BaseCombTag implements ViewContext {
	private static Logger log = LoggerFactory.getLogger(RenderMarkContentsTag.class);
	
	private String mark;

	@Override
	public void internalDoTag() throws JspException, IOException {
		ControllerResult currentResult = getCurrentControllerResult();
		List<ControllerResult> list = currentResult.getMarks().get(getMark());
		if (list == null || list.isEmpty()) {
			return;
		}

		try {
			for (ControllerResult controllerResult : list) {
				// each view renders with its own result as the current one
				View view = controllerResult.getView();
				ControllerResultUtil.setCurrentResult(getRequest(), controllerResult);
				view.render(this);
			}
		} finally {
			// Runs even when a view throws, so tags later on the outer page see the outer result
			// again and not the last nested one.
			ControllerResultUtil.setCurrentResult(getRequest(), currentResult);
		}
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	public String getMark() {
		return mark;
	}

	public ControllerResult getControllerResult() {
		return getCurrentControllerResult();
	}

	@Override
	public void include(String path) {
		PageContext pc = (PageContext) getJspContext();
		try {
			// Passing true flushes the output written so far before the included resource writes,
			// which keeps the output in order; checked failures are logged and rethrown as an
			// unchecked CombRenderingException.
			pc.include(path, true);
		} catch (ServletException e) {
			log.error("Could not include {}", path, e);
			throw new CombRenderingException("could not include path: " + path, e);
		} catch (IOException e) {
			log.error("Could not include {}", path, e);
			throw new CombRenderingException("could not include path: " + path, e);
		}
	}

	@Override
	public void write(String toWrite) {
		JspWriter out = getJspContext().getOut();
		try {
			out.write(toWrite);
		} catch (IOException e) {
			throw new CombRenderingException("could not flush or write to writer", e);
		}
	}

	public HttpServletResponse getResponse() {
		return (HttpServletResponse) ((PageContext) getJspContext()).getResponse();
	}
}
