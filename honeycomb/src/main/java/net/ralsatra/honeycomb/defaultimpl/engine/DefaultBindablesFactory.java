/*
 * Builds the per-request Bindables from the servlet request, response and comb. Each call creates
 * a new Model and Messages, so nothing is shared between requests.
 */
package net.ralsatra.honeycomb.defaultimpl.engine;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.ralsatra.honeycomb.core.Comb;
import net.ralsatra.honeycomb.core.engine.Bindables;
import net.ralsatra.honeycomb.core.engine.BindablesFactory;
import net.ralsatra.honeycomb.core.messages.Messages;
import net.ralsatra.honeycomb.core.shared.Model;

public class DefaultBindablesFactory implements BindablesFactory{

	public Bindables createBindables(HttpServletRequest request, HttpServletResponse response, Comb comb) {
		Bindables bindables = new Bindables();
		// Only the comb attributes, model, request, response and messages are filled in here. The
		// constraint holder and form object holder are not set, and DefaultBindingMapper
		// null-checks both.
		bindables.setCombAttributes(comb.getAttributes());
		bindables.setModel(new Model());
		bindables.setRequest(request);
		bindables.setResponse(response);	
		bindables.setMessages(new Messages());
		return bindables;
	}
}
