package net.ralsatra.honeycomb.defaultimpl.engine;

import java.lang.annotation.Annotation;
import java.util.List;

import net.ralsatra.honeycomb.core.bind.Binder;
import net.ralsatra.honeycomb.core.constraint.Constraint;
import net.ralsatra.honeycomb.core.controller.FormObjectHolder;
import net.ralsatra.honeycomb.core.controller.FormObjectProvider;
import net.ralsatra.honeycomb.core.controller.HandleEvent;
import net.ralsatra.honeycomb.core.controller.Populate;
import net.ralsatra.honeycomb.core.engine.Bindables;
import net.ralsatra.honeycomb.core.reflect.exceptions.CombInvocationException;
import net.ralsatra.honeycomb.defaultimpl.reflect.ArgumentResolver;
import net.ralsatra.honeycomb.defaultimpl.reflect.MethodArgument;
import net.ralsatra.honeycomb.defaultimpl.reflect.MethodHolder;
import net.ralsatra.honeycomb.defaultimpl.reflect.MethodInvoker;
import net.ralsatra.honeycomb.defaultimpl.reflect.MethodResolver;

/**
 * Finds the method that carries a given annotation on an object, maps its arguments through the
 * BindingMapper, and calls it. All four collaborators must be set before use.
 */
public class DefaultObjectInvoker implements ObjectInvoker{
	
	private MethodResolver methodResolver;
	private ArgumentResolver argumentResolver;
	private MethodInvoker methodInvoker;
	private BindingMapper bindingMapper;
	

	/**
	 * Arguments are mapped in declaration order. A mapping failure throws before the target method
	 * runs.
	 */
	private Object invoke(final Class<? extends Annotation> annotation, final Object o, final Bindables bindables) throws CombInvocationException {
		
		final MethodHolder<? extends Annotation> resolveMethod = methodResolver.resolveMethod(o, annotation);
		
		final List<MethodArgument> resolveArguments = argumentResolver.resolveArguments(resolveMethod);
		
		final Object[] ret = new Object[resolveArguments.size()];
		for (int i = 0; i < resolveArguments.size(); i++) {
			ret[i] = bindingMapper.map(resolveArguments.get(i), bindables);
		}

		return methodInvoker.invokeMethod(resolveMethod, ret);
	}

	public Object invokeConstraint(final Object constraint, final Bindables bindables)
			throws CombInvocationException {
		return invoke(Constraint.class, constraint, bindables);
	}

	public void invokeBinder(final Object binder, final Bindables bindables) throws CombInvocationException {
		// Any return value of the binder method is discarded.
		invoke(Binder.class, binder, bindables);
	}

	public boolean hasMethodAnnotatedWith(final Object controller, final Class<? extends Annotation> annotation) {
		
		MethodHolder<? extends Annotation> resolveMethod = methodResolver.resolveMethod(controller, annotation);
		
		// The resolver returns null when no method has the annotation.
		return resolveMethod != null;
	}

	public Object doGet(final Object controller, final Bindables bindables) throws CombInvocationException {
		return invoke(Populate.class, controller, bindables);
	}

	public Object doPost(final Object controller,final Bindables bindables) throws CombInvocationException {
		return invoke(HandleEvent.class, controller, bindables);
	}

	public FormObjectHolder getFormObject(final Object controller, final Bindables bindables) throws CombInvocationException {
		// Resolved again, apart from invoke, to read the annotation's name, binder and dontBind
		// into the holder.
		MethodHolder<FormObjectProvider> resolveMethod = methodResolver.resolveMethod(controller, FormObjectProvider.class);
		Object invoke = invoke(FormObjectProvider.class, controller, bindables);
		FormObjectProvider annotation = resolveMethod.getAnnotation();
		return new FormObjectHolder(invoke, annotation.name(), annotation.binder(), annotation.dontBind());
	}
	
	public void setMethodInvoker(final MethodInvoker methodInvoker) {
		this.methodInvoker = methodInvoker;
	}
	
	public void setArgumentResolver(final ArgumentResolver argumentResolver) {
		this.argumentResolver = argumentResolver;
	}
	
	public void setMethodResolver(final MethodResolver methodResolver) {
		this.methodResolver= methodResolver;
	}
	
	public void setBindingMapper(final BindingMapper bindingMapper) {
		this.bindingMapper = bindingMapper;
	}
}
