/*
 * Decides the value for each argument of a reflectively called method. It tests a fixed sequence
 * of rules, and the first rule that matches wins. Servlet request and response types and the exact
 * Model and Messages classes are matched by type. After that, annotations pull values from request
 * parameters, comb attributes and constraint attributes. Last come the form object's dontBind
 * value and the form object itself. String values are converted through HoneycombConverter, which
 * must be set with its setter before map is first called.
 */
package net.ralsatra.honeycomb.defaultimpl.engine;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import net.ralsatra.honeycomb.core.bind.DontBind;
import net.ralsatra.honeycomb.core.constraint.ConstraintAttribute;
import net.ralsatra.honeycomb.core.constraint.ConstraintAttributes;
import net.ralsatra.honeycomb.core.controller.FormObjectHolder;
import net.ralsatra.honeycomb.core.conversion.exceptions.ConversionException;
import net.ralsatra.honeycomb.core.engine.Bindables;
import net.ralsatra.honeycomb.core.messages.Messages;
import net.ralsatra.honeycomb.core.shared.Model;
import net.ralsatra.honeycomb.core.shared.annotations.CombAttribute;
import net.ralsatra.honeycomb.core.shared.annotations.CombAttributes;
import net.ralsatra.honeycomb.core.shared.annotations.Param;
import net.ralsatra.honeycomb.defaultimpl.conversion.HoneycombConverter;
import net.ralsatra.honeycomb.defaultimpl.engine.exceptions.UnknownArgumentMappingException;
import net.ralsatra.honeycomb.defaultimpl.reflect.MethodArgument;
import net.ralsatra.honeycomb.defaultimpl.util.Utils;

public class DefaultBindingMapper implements BindingMapper{
	
	private HoneycombConverter honeycombConverter;
	
	@Override
	public Object map(MethodArgument methodArgument, Bindables bindables) {
		List<Annotation> annotations = methodArgument.getAnnotations();
		Type reflectionType = methodArgument.getType();
		Class<?> argumentClass = methodArgument.getArgumentClass();
		
		// The type checks come before the annotation checks, so a parameter of a servlet request
		// type that also carries @Param still receives the request object.
		if(ServletRequest.class.isAssignableFrom(argumentClass)){
			return bindables.getRequest();
		}
		
		if(ServletResponse.class.isAssignableFrom(argumentClass)){
			return bindables.getResponse();
		}
		
		// These two rules use class identity, so subclasses of Model or Messages do not match and
		// fall through to the annotation rules.
		if(Model.class == argumentClass){
			return bindables.getModel();
		}
		
		if(Messages.class == argumentClass){
			return bindables.getMessages();
		}
		
		
		if(Utils.hasAnnotation(Param.class, annotations)){
			Param param = Utils.getAnnotation(Param.class, annotations);
			return convertParameter(param,argumentClass,reflectionType,bindables.getRequest());
		}
		
		if(Utils.hasAnnotation(CombAttribute.class, annotations)){
			CombAttribute combAttribute = Utils.getAnnotation(CombAttribute.class, annotations);
			final Map<String, String> combAttributes = bindables.getCombAttributes();
			// A missing attribute name fails fast. A name that is present but maps to null is
			// still passed on, and convertAttribute rejects the resulting null if the target is
			// primitive.
			if(combAttributes.containsKey(combAttribute.value())){
				final String combAttributeValue = combAttributes.get(combAttribute.value());
				return convertAttribute(combAttributeValue,argumentClass,reflectionType,bindables.getRequest().getLocale());
			}
			throw new IllegalArgumentException("Comb does not have an attribute with name: " + combAttribute.value());
		}
		
		// @CombAttributes only applies when the parameter type is a Map. Otherwise the code keeps
		// checking the later rules and may end with UnknownArgumentMappingException.
		if(Utils.hasAnnotation(CombAttributes.class, annotations) && Map.class.isAssignableFrom(argumentClass)){
			return bindables.getCombAttributes();
		}

		if(Utils.hasAnnotation(ConstraintAttribute.class, annotations)){
			ConstraintAttribute constraintAttr = Utils.getAnnotation(ConstraintAttribute.class , annotations);
			// The constraint holder is only present when a constraint is being invoked, so asking
			// for constraint attributes elsewhere fails here.
			if(null == bindables.getConstraintHolder()){
				throw new IllegalArgumentException("There is no constraint defined for your method. Are you trying to get a constraint attribute in a controller?");
			}
			final Map<String, String> constraintAttributes = bindables.getConstraintHolder().getAttributes();
			if(constraintAttributes.containsKey(constraintAttr.value())){
				return convertAttribute(constraintAttributes.get(constraintAttr.value()),argumentClass,reflectionType,bindables.getRequest().getLocale());
			}
			throw new IllegalArgumentException("Constraint does not have an attribute with name: " + constraintAttr.value());
		}
			
		
		if(Utils.hasAnnotation(ConstraintAttributes.class, annotations) && Map.class.isAssignableFrom(argumentClass)){
			if(null == bindables.getConstraintHolder()){
				throw new IllegalArgumentException("There is no constraint defined for your method. Are you trying to get a constraint attribute in a controller?");
			}
			return bindables.getConstraintHolder().getAttributes();
		}
		
		if(Utils.hasAnnotation(DontBind.class,annotations)){
			FormObjectHolder formObjectHolder = bindables.getFormObjectHolder();
			// If no form object holder exists, the argument is bound to null. For a primitive
			// parameter, that null would then have to be handled by the invoker.
			if(null != formObjectHolder) {
				return formObjectHolder.getDontBind();
			}else{
				return null;
			}
		}
		
		// The argument class must equal the form object's runtime class exactly. A parameter
		// declared as a supertype or interface of the form object does not match.
		if(bindables.getFormObjectHolder() != null && argumentClass == bindables.getFormObjectHolder().getObject().getClass()){
			return bindables.getFormObjectHolder().getObject();
		}
		
		
		throw new UnknownArgumentMappingException("Could not bind methodArgument." + methodArgument);
	}


	/**
	 * Wraps the checked ConversionException in an unchecked exception, so mapping aborts the
	 * invocation at once.
	 */
	private Object convertOrFailImmediatley(Object toConvert, Class<?> toType, Type reflectionType, Locale locale) {
		try{
			return honeycombConverter.convert(toConvert, toType, reflectionType, locale);
		}catch (ConversionException e) {
			throw new RuntimeException("Could not converte " + toConvert + " to tpye " + toType, e);
		}
	}
	
	/**
	 * A null conversion result is allowed for reference types. For primitives it fails here,
	 * because the null cannot be passed as an argument of a primitive type.
	 */
	private Object convertAttribute(Object toConvert, Class<?> toType, Type reflectionType, Locale locale){
		Object convert = convertOrFailImmediatley(toConvert, toType, reflectionType, locale);
		if(convert == null && toType.isPrimitive()){
			throw new RuntimeException("conversion result is null but totype is primitive. Failing here imediately");
		}
		return convert;
	}
	
	private Object convertParameter(Param param, Class<?> toType, Type reflectionType, HttpServletRequest request){
		final String paramName = param.name();
		final String[] fallBack = param.fallBack();
		String[] parameterValues = request.getParameterValues(paramName);
		
		final Locale locale = request.getLocale();
		boolean fallbackUsed = false;
		// The whole String array is handed to the converter, so turning several values into one
		// scalar or a collection is left to the converter.
		Object toConvert = parameterValues;
		if(parameterValues == null || parameterValues.length == 0){
			fallbackUsed = true;
			parameterValues = fallBack;
			toConvert = parameterValues;
		}
		
		Object converted = null;
		try{
			converted = honeycombConverter.convert(toConvert, toType, reflectionType, locale);
		}catch(ConversionException e){
			// The input that just failed was already the fallback, so trying it a second time
			// cannot help and the error is thrown directly.
			if(fallbackUsed){
				throw new RuntimeException("Could not convert request paramter " + paramName + " to type " + toType + ".Fallback was useless: " + Arrays.toString(fallBack), e);
			}
			converted = convertOrFailImmediatley(fallBack, toType, reflectionType, locale);
		}

		// The !fallbackUsed guard stops a second conversion of the same fallback values.
		if(converted == null && toType.isPrimitive() && !fallbackUsed){
			converted = convertOrFailImmediatley(fallBack, toType, reflectionType, locale);
		}
		return converted;
	}

	public void setHoneycombConverter(HoneycombConverter honeycombConverter) {
		this.honeycombConverter = honeycombConverter;
	}

	protected HoneycombConverter getHoneycombConverter() {
		return honeycombConverter;
	}
}
