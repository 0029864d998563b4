/*
 * Looks up binders by id through the default provider, and when the stored entry is a Guice Key it
 * returns an instance built by the injector given to init instead; any other stored object is
 * returned as is.
 */
package net.ralsatra.honeycomb.guice.binder;

import com.google.inject.Injector;
import com.google.inject.Key;

import net.ralsatra.honeycomb.core.bind.exceptions.UnknownBinderException;
import net.ralsatra.honeycomb.defaultimpl.bind.DefaultBinderProvider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GuicedBinderProvider extends DefaultBinderProvider {

	private static Logger log = LoggerFactory.getLogger(GuicedBinderProvider.class);
	private Injector injector;

	public void init(Injector injector) {
		this.injector = injector;
	}

	@Override
	public Object getBinder(String id) throws UnknownBinderException {
		Object binder = super.getBinder(id);
		// Key entries come from GuicedHoneycombModule.map(id).toBinder, so init must have run
		// before such an id is requested, or injector is still null.
		if (Key.class.isAssignableFrom(binder.getClass())) {
			log.trace("Binder {} is instance of Key. Injecting via Guice", id);
			return injector.getInstance((Key<?>) binder);
		}
		log.trace("Binder {} is no instance of Key. Returning just the instance", id);
		return binder;
	}

}
