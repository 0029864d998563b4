/*
 * Defines the contract for producing the value of a single method argument from the current
 * request's bindables.
 */
package net.ralsatra.honeycomb.defaultimpl.engine;

import net.ralsatra.honeycomb.core.engine.Bindables;
import net.ralsatra.honeycomb.defaultimpl.reflect.MethodArgument;

public interface BindingMapper {
	public Object map(MethodArgument methodArgument, Bindables bindables);
}
