/*
 * Looks up controllers by id through the default provider, and replaces a stored Guice Key with
 * the instance the injector creates for it, so controllers registered by class get their
 * dependencies injected.
 */
package net.ralsatra.honeycomb.guice.controller;

import com.google.inject.Injector;
import com.google.inject.Key;

import net.ralsatra.honeycomb.xml.controller.DefaultControllerProvider;
import net.ralsatra.honeycomb.xml.controller.exceptions.UnknownControllerException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GuicedControllerProvider extends DefaultControllerProvider {

	private static Logger log = LoggerFactory.getLogger(GuicedControllerProvider.class);
	private Injector injector;

	public void init(Injector injector) {
		this.injector = injector;
	}

	@Override
	public Object getController(String id) throws UnknownControllerException {
		Object controller = super.getController(id);
		if (Key.class.isAssignableFrom(controller.getClass())) {
			log.trace("Controller {} is of type key. Getting instance via injector", id);
			// Example: after map("login").toController(LoginController.class), super returns
			// Key.get(LoginController.class) and this returns the injector's LoginController,
			// built according to its bindings and scope.
			return injector.getInstance((Key<?>) controller);
		}
		log.trace("Controller {} is not of type key. Returning the instance directly", id);
		return controller;
	}

}
