/*
 * Builds a ViewContext from a request, response and controller result, so callers need not know
 * the concrete context class.
 */
package net.ralsatra.honeycomb.core.view;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.ralsatra.honeycomb.core.controller.ControllerResult;

public interface ViewContextFactory {

	ViewContext create(HttpServletRequest request, HttpServletResponse response, ControllerResult result);
}
