/*
 * Servlet filter that gets its Honeycomb collaborators from Guice instead of setting them itself.
 * Guice injects the definition file and, where bindings exist, the providers and engine parts
 * through the optional setters. customSetup then takes the injector saved by
 * GuicedHoneycombContextListener and hands it to each provider that is a Guiced one, so Key
 * entries registered in GuicedHoneycombModule can be resolved. The listener's getInjector must
 * therefore have run before customSetup, and the three add hooks stay empty because ids are
 * registered through the module.
 */
package net.ralsatra.honeycomb.guice.web.filter;

import com.google.inject.Inject;
import com.google.inject.Injector;
import com.google.inject.Singleton;
import com.google.inject.name.Named;

import java.io.File;

import net.ralsatra.honeycomb.core.bind.BinderProvider;
import net.ralsatra.honeycomb.core.engine.BindablesFactory;
import net.ralsatra.honeycomb.core.engine.SubmittingCombResolver;
import net.ralsatra.honeycomb.defaultimpl.conversion.HoneycombConverter;
import net.ralsatra.honeycomb.defaultimpl.engine.ObjectInvoker;
import net.ralsatra.honeycomb.defaultimpl.web.filter.HoneycombFilter;
import net.ralsatra.honeycomb.guice.binder.GuicedBinderProvider;
import net.ralsatra.honeycomb.guice.constraint.GuicedContraintProvider;
import net.ralsatra.honeycomb.guice.controller.GuicedControllerProvider;
import net.ralsatra.honeycomb.guice.web.listener.GuicedHoneycombContextListener;
import net.ralsatra.honeycomb.web.defaultimpl.translator.RequestToCombIdTranslator;
import net.ralsatra.honeycomb.xml.constraint.ConstraintProvider;
import net.ralsatra.honeycomb.xml.controller.ControllerProvider;
import net.ralsatra.honeycomb.xml.registry.CombRegistry;

@Singleton
public class GuicedHoneycombFilter extends HoneycombFilter {

	public static final String NAMED_DEFINITION_FILE = "guiced_honeycomb.xml";
	public static final String NAMED_CHAIN_ON_NO_COMB = "guiced_chainOnNoComb";

	/**
	 * Not optional: injection of this filter fails unless a File is bound under the name
	 * guiced_honeycomb.xml.
	 */
	@Inject
	@Named(NAMED_DEFINITION_FILE)
	private File definitionFile;

	public void customSetup() {
		// Static injector from the listener; it is null if the listener's getInjector has not run
		// yet, and then Key lookups would fail later.
		Injector guice = GuicedHoneycombContextListener.guice();

		ConstraintProvider constraintProvider = getConstraintProvider();
		ControllerProvider controllerProvider = getControllerProvider();
		BinderProvider binderProvider = getBinderProvider();

		// Only providers from GuicedHoneycombModule pass these checks; a provider of another
		// class, or none, is left without an injector and keeps its own lookup behaviour.
		if (constraintProvider != null && constraintProvider instanceof GuicedContraintProvider) {
			((GuicedContraintProvider) constraintProvider).init(guice);
		}
		if (controllerProvider != null && controllerProvider instanceof GuicedControllerProvider) {
			((GuicedControllerProvider) controllerProvider).init(guice);
		}
		if (binderProvider != null && binderProvider instanceof GuicedBinderProvider) {
			((GuicedBinderProvider) binderProvider).init(guice);
		}
	}

	public File getDefinitionFile() {
		return definitionFile;
	}

	/**
	 * Adds nothing here; in this setup controllers, binders and constraints reach the providers
	 * through GuicedHoneycombModule.ProviderMapper.
	 */
	public void addControllers() {
	}

	public void addBinders() {
	}

	public void addConstraints() {
	}

	/**
	 * With optional injection, Guice skips this setter when no BinderProvider is bound, so the
	 * superclass keeps whatever value it had; the same holds for each setter below.
	 */
	@Override
	@Inject(optional = true)
	public void setBinderProvider(BinderProvider binderProvider) {
		super.setBinderProvider(binderProvider);
	}

	@Override
	@Inject(optional = true)
	public void setControllerProvider(ControllerProvider controllerProvider) {
		super.setControllerProvider(controllerProvider);
	}

	@Override
	@Inject(optional = true)
	public void setConstraintProvider(ConstraintProvider constraintProvider) {
		super.setConstraintProvider(constraintProvider);
	}

	@Override
	@Inject(optional = true)
	public void setBindablesFactory(BindablesFactory bindablesFactory) {
		super.setBindablesFactory(bindablesFactory);
	}

	@Override
	@Inject(optional = true)
	public void setCombRegistry(CombRegistry combRegistry) {
		super.setCombRegistry(combRegistry);
	}

	@Override
	@Inject(optional = true)
	public void setHoneycombConverter(HoneycombConverter honeycombConverter) {
		super.setHoneycombConverter(honeycombConverter);
	}

	@Override
	@Inject(optional = true)
	public void setObjectInvoker(ObjectInvoker objectInvoker) {
		super.setObjectInvoker(objectInvoker);
	}

	@Override
	@Inject(optional = true)
	public void setRequestToCombIdTranslator(RequestToCombIdTranslator requestToCombIdTranslator) {
		super.setRequestToCombIdTranslator(requestToCombIdTranslator);
	}

	@Override
	@Inject(optional = true)
	public void setSubmittingCombResolver(SubmittingCombResolver submittingCombResolver) {
		super.setSubmittingCombResolver(submittingCombResolver);
	}

	/**
	 * Called only when a boolean constant is bound under the name guiced_chainOnNoComb.
	 */
	@Override
	@Inject(optional = true)
	public void setChainOnNoComb(@Named(NAMED_CHAIN_ON_NO_COMB) boolean chainOnNoComb) {
		super.setChainOnNoComb(chainOnNoComb);
	}

}
