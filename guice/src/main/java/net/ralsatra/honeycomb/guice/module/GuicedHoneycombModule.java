/*
 * Base Guice module that publishes the three given Guiced providers as the ControllerProvider,
 * BinderProvider and ConstraintProvider bindings and then lets a subclass register ids in
 * configureHoneycomb. Each map(id).toX(class) call stores a Guice Key in the matching provider
 * rather than an object; the provider turns that Key into an instance only when the id is looked
 * up, which needs init(injector) to have run. Because the same provider instances are bound, the
 * filter's optional setters receive exactly these objects.
 */
package net.ralsatra.honeycomb.guice.module;

import com.google.inject.AbstractModule;
import com.google.inject.Key;

import net.ralsatra.honeycomb.core.bind.BinderProvider;
import net.ralsatra.honeycomb.guice.binder.GuicedBinderProvider;
import net.ralsatra.honeycomb.guice.constraint.GuicedContraintProvider;
import net.ralsatra.honeycomb.guice.controller.GuicedControllerProvider;
import net.ralsatra.honeycomb.xml.constraint.ConstraintProvider;
import net.ralsatra.honeycomb.xml.controller.ControllerProvider;

public abstract class GuicedHoneycombModule extends AbstractModule {

	private final GuicedContraintProvider contraintProvider;
	private final GuicedBinderProvider binderProvider;
	private final GuicedControllerProvider controllerProvider;

	public GuicedHoneycombModule(GuicedControllerProvider controllerProvider, GuicedBinderProvider binderProvider,
			GuicedContraintProvider contraintProvider) {
		this.controllerProvider = controllerProvider;
		this.binderProvider = binderProvider;
		this.contraintProvider = contraintProvider;
	}

	@Override
	protected void configure() {
		bind(ControllerProvider.class).toInstance(controllerProvider);
		bind(BinderProvider.class).toInstance(binderProvider);
		bind(ConstraintProvider.class).toInstance(contraintProvider);
		// Runs after the three bindings, so a subclass can call map here while the provider fields
		// are already set.
		configureHoneycomb();
	}
	
	public ProviderMapper map(String id) {
		return new ProviderMapper(id);
	}

	public abstract void configureHoneycomb();

	// Registers Guice keys under an id; the providers resolve them through the injector later
	public final class ProviderMapper {

		private String id;

		public ProviderMapper(String id) {
			this.id = id;
		}

		/**
		 * Stores only the Key; no instance is created until GuicedBinderProvider.getBinder
		 * resolves the id.
		 */
		public void toBinder(Class<?> binder) {
			binderProvider.addBinder(id, Key.get(binder));
		}

		public void toConstraint(Class<?> constraint) {
			contraintProvider.addConstraint(id, Key.get(constraint));
		}

		public void toController(Class<?> controller) {
			controllerProvider.addController(id, Key.get(controller));
		}

	}
}
