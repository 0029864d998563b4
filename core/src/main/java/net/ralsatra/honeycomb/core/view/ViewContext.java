/*
 * Rendering surface passed to View.render: output goes through include or write, and the request,
 * response and controller result are available to read.
 */
package net.ralsatra.honeycomb.core.view;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.ralsatra.honeycomb.core.controller.ControllerResult;

public interface ViewContext {

	void include(String path);

	void write(String toWrite);

	ControllerResult getControllerResult();

	HttpServletResponse getResponse();

	HttpServletRequest getRequest();
}
