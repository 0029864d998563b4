/*
 * Turns comb attributes into a JSP view. The view path is read from one named attribute and
 * wrapped with a fixed prefix and suffix, and all attributes can optionally be copied into the
 * model.
 */
package net.ralsatra.honeycomb.defaultimpl.controller;

import java.util.Map;

import net.ralsatra.honeycomb.core.controller.Populate;
import net.ralsatra.honeycomb.core.shared.Model;
import net.ralsatra.honeycomb.core.shared.annotations.CombAttributes;
import net.ralsatra.honeycomb.core.view.View;
import net.ralsatra.honeycomb.defaultimpl.view.JSPView;

public class GenericJSPViewController {

	private final boolean exposeModel;

	private final String viewAttributeName;
	
	private final String viewPrefix;
	
	private final String viewSuffix;
	
	/**
	 * Uses empty prefix and suffix, so the attribute value is used as the full view path.
	 */
	public GenericJSPViewController(boolean exposeModel, String viewAttributeName) {
		this(exposeModel, viewAttributeName, "", "");
	}
	
	public GenericJSPViewController(boolean exposeModel,String viewAttributeName, String viewPrefix, String viewSuffix) {
		this.exposeModel = exposeModel;
		this.viewAttributeName = viewAttributeName;
		// Null is rejected here so that the concatenation in populate never produces the text
		// "null" inside a path.
		if (null != viewPrefix && null != viewSuffix) {
			this.viewPrefix = viewPrefix;
			this.viewSuffix = viewSuffix;
		} else {
			throw new IllegalArgumentException("ViewPrefix or ViewSuffix must not be null");
		}
	}

	@Populate
	public View populate(Model model, @CombAttributes Map<String, String> attributes) {
		// Example: with prefix "/WEB-INF/jsp/", suffix ".jsp" and attribute value "home", the view
		// path becomes "/WEB-INF/jsp/home.jsp".
		String viewPath = attributes.get(viewAttributeName);
		// This check runs before the model is touched, so a missing view attribute leaves the
		// model unchanged.
		if (null == viewPath) {
			throw new IllegalArgumentException("View is not defined in attribute " + viewAttributeName + " is null");
		}
		if (exposeModel) {
			model.putAll(attributes);
		}
		return new JSPView(viewPrefix + viewPath + viewSuffix);
	}

}
