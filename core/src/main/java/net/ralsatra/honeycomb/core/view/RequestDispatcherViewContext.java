/*
 * Gives a View the current request, response and ControllerResult, and lets it render by including
 * other servlet resources or writing text. include and write turn servlet and IO failures into the
 * unchecked CombRenderingException, so View.render needs no checked throws clause.
 */
package net.ralsatra.honeycomb.core.view;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.ralsatra.honeycomb.core.controller.ControllerResult;
import net.ralsatra.honeycomb.core.view.exceptions.CombRenderingException;

public class RequestDispatcherViewContext implements ViewContext {

	private final HttpServletRequest request;

	private final HttpServletResponse response;

	private final ControllerResult controllerResult;

	public RequestDispatcherViewContext(HttpServletRequest request, HttpServletResponse response,
			ControllerResult controllerResult) {
		this.request = request;
		this.response = response;
		this.controllerResult = controllerResult;
	}

	@Override
	public void include(String path) {
		try {
			// The included resource writes into this same response at the current point, after
			// anything already written.
			request.getRequestDispatcher(path).include(request, response);
		} catch (ServletException e) {
			throw new CombRenderingException("Could not include " + path, e);
		} catch (IOException e) {
			throw new CombRenderingException("Could not include " + path, e);
		}
	}

	@Override
	public void write(String toWrite) {
		PrintWriter writer;
		try {
			writer = response.getWriter();
		} catch (IOException e) {
			throw new CombRenderingException("Could not write to response", e);
		}
		// The flush before writing sends pending output first, and the flush after sends this text
		// to the client at once, which commits the response.
		writer.flush();
		writer.write(toWrite);
		writer.flush();
	}

	@Override
	public ControllerResult getControllerResult() {
		return controllerResult;
	}

	@Override
	public HttpServletResponse getResponse() {
		return response;
	}

	@Override
	public HttpServletRequest getRequest() {
		return request;
	}

}
