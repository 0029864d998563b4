/*
 * Finds the comb whose event name matches the request's event parameter. The search is depth-first
 * and starts at the root, then visits subcombs in the iteration order of each mark and its list.
 * The parameter name defaults to "_event" but can be set through the constructor.
 */
package net.ralsatra.honeycomb.defaultimpl.engine;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import net.ralsatra.honeycomb.core.Comb;
import net.ralsatra.honeycomb.core.engine.SubmittingCombResolver;

public class DefaultSubmittingCombResolver implements SubmittingCombResolver{

	public static final String DEFAULT_REQUEST_PARAMTER_NAME = "_event";
	private final String eventParamterName;
	
	public DefaultSubmittingCombResolver() {
		this(DEFAULT_REQUEST_PARAMTER_NAME);
	}
	
	public DefaultSubmittingCombResolver(final String eventParamterName) {
		this.eventParamterName = eventParamterName;
	}
	
	public Comb findSubmittingComb(Comb root, HttpServletRequest request) {
		String parameter = request.getParameter(eventParamterName);
		// A missing or empty event parameter means no comb submitted, so the result is null.
		if(parameter == null || parameter.isEmpty()){
			return null;
		}
		if(parameter.equals(root.getEventName())){
			// A parent is checked before its children, so when event names repeat, the matching
			// comb nearest the top of the tree wins.
			return root;
		}
		for (Map.Entry<String, List<Comb>> entry : root.getMarks().entrySet()) {
			List<Comb> subCombs = entry.getValue();
			for (Comb subComb : subCombs) {
				Comb submittingComb = findSubmittingComb(subComb, request);
				if(submittingComb != null){
					return submittingComb;
				}
			}
		}
		
		return null;
	}

}
