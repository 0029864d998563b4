/*
 * Looks up constraints by id through the default provider and turns a stored Guice Key into an
 * injector-built instance, returning every other entry unchanged; init must supply the injector
 * first.
 */
package net.ralsatra.honeycomb.guice.constraint;

import com.google.inject.Injector;
import com.google.inject.Key;

import net.ralsatra.honeycomb.xml.constraint.DefaultConstraintProvider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GuicedContraintProvider extends DefaultConstraintProvider {

	private static Logger log = LoggerFactory.getLogger(GuicedContraintProvider.class);
	private Injector injector;

	public void init(Injector injector) {
		this.injector = injector;
	}

	@Override
	public Object getConstraint(String id) {
		Object constraint = super.getConstraint(id);
		if (Key.class.isAssignableFrom(constraint.getClass())) {
			log.trace("contraint {} is of type key. Injecting constraint via guice", id);
			// For example, a Key for SomeCheck.class registered under "age" yields whatever
			// instance the injector binds for SomeCheck.
			return injector.getInstance((Key<?>) constraint);
		}
		log.trace("contraint {} is no of type key. Just returning instance", id);
		return constraint;
	}

}
