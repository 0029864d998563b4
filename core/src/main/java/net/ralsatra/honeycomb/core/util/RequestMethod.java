/*
 * Maps a servlet request's method to GET or POST and rejects any other with
 * UnsupportedRequestMethodException.
 */
package net.ralsatra.honeycomb.core.util;

import javax.servlet.http.HttpServletRequest;

import net.ralsatra.honeycomb.core.engine.exceptions.UnsupportedRequestMethodException;

public enum RequestMethod {

	GET, POST;

	public static RequestMethod resolveMethod(HttpServletRequest request) throws UnsupportedRequestMethodException {
		// Upper-casing makes the match case-insensitive: "post" becomes POST. The error message
		// reports the upper-cased form, so "put" is reported as PUT.
		String method = request.getMethod().toUpperCase();
		if (method.equals(RequestMethod.GET.name())) {
			return RequestMethod.GET;
		} else if (method.equals(RequestMethod.POST.name())) {
			return RequestMethod.POST;
		} else {
			throw new UnsupportedRequestMethodException("Request method " + method + " not supported!");
		}
	}
}
