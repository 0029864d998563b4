/*
 * Stores and reads the current ControllerResult as a request attribute under
 * ControllerResult.REQUEST_ATTRIBUTE_KEY, so each result stays scoped to its own request.
 */
package net.ralsatra.honeycomb.core.util;

import javax.servlet.http.HttpServletRequest;

import net.ralsatra.honeycomb.core.controller.ControllerResult;

public final class ControllerResultUtil {

	public static ControllerResult getCurrentResult(HttpServletRequest request) {
		return (ControllerResult) request.getAttribute(ControllerResult.REQUEST_ATTRIBUTE_KEY);
	}

	public static ControllerResult setCurrentResult(HttpServletRequest request, ControllerResult result) {
		// The old value is read before it is overwritten, so a caller can restore it later; it is
		// null when none was set.
		ControllerResult previousResult = getCurrentResult(request);
		request.setAttribute(ControllerResult.REQUEST_ATTRIBUTE_KEY, result);
		return previousResult;
	}

}
