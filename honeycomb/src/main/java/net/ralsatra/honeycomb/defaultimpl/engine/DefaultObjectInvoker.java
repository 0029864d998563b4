/*
 * Calls annotated methods on constraints, binders and controllers. For a given annotation, invoke
 * finds the method on the target, resolves its argument descriptions, maps each one through the
 * BindingMapper against the shared Bindables, and calls the method with the resulting array. All
 * four collaborators must be injected through the setters before any public method is used. The
 * public methods differ only in which annotation they select and in how they wrap the result.
 */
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

public class DefaultObjectInvoker implements ObjectInvoker{
	
	private MethodResolver methodResolver;
	private ArgumentResolver argumentResolver;
	private MethodInvoker methodInvoker;
	private BindingMapper bindingMapper;
	

	private Object invoke(final Class<? extends Annotation> annotation, final Object target, final Bindables bindables) throws CombInvocationException {
		
		final MethodHolder<? extends Annotation> methodHolder = methodResolver.resolveMethod(target, annotation);
		
		final List<MethodArgument> methodArguments = argumentResolver.resolveArguments(methodHolder);
		
		// Arguments are mapped in declaration order, and the first mapping error stops the call
		// before the method runs.
		final Object[] arguments = new Object[methodArguments.size()];
		for (int i = 0; i < methodArguments.size(); i++) {
			arguments[i] = bindingMapper.map(methodArguments.get(i), bindables);
		}

		return methodInvoker.invokeMethod(methodHolder, arguments);
	}

	public Object invokeConstraint(final Object constraint, final Bindables bindables)
			throws CombInvocationException {
		return invoke(Constraint.class, constraint, bindables);
	}

	/**
	 * Any return value of the binder method is discarded.
	 */
	public void invokeBinder(final Object binder, final Bindables bindables) throws CombInvocationException {
		invoke(Binder.class, binder, bindables);
	}

	public boolean hasMethodAnnotatedWith(final Object controller, final Class<? extends Annotation> annotation) {
		// Assumes the resolver returns null when the controller has no method carrying the
		// annotation.
		return methodResolver.resolveMethod(controller, annotation) != null;
	}

	public Object doGet(final Object controller, final Bindables bindables) throws CombInvocationException {
		return invoke(Populate.class, controller, bindables);
	}

	public Object doPost(final Object controller,final Bindables bindables) throws CombInvocationException {
		return invoke(HandleEvent.class, controller, bindables);
	}

	public FormObjectHolder getFormObject(final Object controller, final Bindables bindables) throws CombInvocationException {
		// The method is resolved here only to read the annotation's name, binder and dontBind
		// values; invoke below resolves it again to make the call.
		MethodHolder<FormObjectProvider> methodHolder = methodResolver.resolveMethod(controller, FormObjectProvider.class);
		Object formObject = invoke(FormObjectProvider.class, controller, bindables);
		FormObjectProvider annotation = methodHolder.getAnnotation();
		return new FormObjectHolder(formObject, annotation.name(), annotation.binder(), annotation.dontBind());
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
