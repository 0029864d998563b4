/*
 * Implements ViewContextFactory by building a RequestDispatcherViewContext around the given
 * request, response and result, so callers depend only on the interface.
 */
package net.ralsatra.honeycomb.core.view;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.ralsatra.honeycomb.core.controller.ControllerResult;

public class RequestDispatcherViewContextFactory implements ViewContextFactory {

	@Override
	public ViewContext create(HttpServletRequest request, HttpServletResponse response, ControllerResult result) {
		return new RequestDispatcherViewContext(request, response, result);
	}

}
