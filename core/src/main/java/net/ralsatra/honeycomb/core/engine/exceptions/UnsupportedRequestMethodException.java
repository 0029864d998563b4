/*
 * Unchecked exception that RequestMethod.resolveMethod throws for any method other than GET or
 * POST.
 */
package net.ralsatra.honeycomb.core.engine.exceptions;

public final class UnsupportedRequestMethodException extends RuntimeException {

	public UnsupportedRequestMethodException(String message) {
		super(message);
	}

}
