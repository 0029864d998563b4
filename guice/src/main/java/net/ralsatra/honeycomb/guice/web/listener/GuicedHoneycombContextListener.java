/*
 * Keeps the injector built by the subclass's createInjector in a static field, so code without
 * injection, such as the filter's customSetup, can fetch it through guice().
 */
package net.ralsatra.honeycomb.guice.web.listener;

import com.google.inject.Injector;
import com.google.inject.servlet.GuiceServletContextListener;

public abstract class GuicedHoneycombContextListener extends GuiceServletContextListener {

	private static Injector guice;
	
	@Override
	protected Injector getInjector() {
		// Each call builds a new injector and replaces the stored one.
		guice = createInjector();
		return guice;
	}

	public static Injector guice() {
		return guice;
	}
	
	protected abstract Injector createInjector();

}
