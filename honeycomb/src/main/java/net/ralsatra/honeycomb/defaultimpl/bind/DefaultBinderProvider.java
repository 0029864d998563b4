/*
 * Keeps a registry of binder objects keyed by string id, so binders can be registered once and
 * later looked up by id. Lookups of unknown ids fail with an exception rather than returning null.
 */
package net.ralsatra.honeycomb.defaultimpl.bind;

import java.util.HashMap;

import net.ralsatra.honeycomb.core.bind.BinderProvider;
import net.ralsatra.honeycomb.core.bind.exceptions.UnknownBinderException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultBinderProvider implements BinderProvider {
	
	private static final Logger log = LoggerFactory.getLogger(DefaultBinderProvider.class);

	/**
	 * Owned only by this instance and not synchronized, so registrations and lookups from several
	 * threads need outside coordination.
	 */
	private final HashMap<String, Object> binders = new HashMap<String, Object>();

	public Object getBinder(String id) throws UnknownBinderException {
		// A key that is registered with a null binder is treated the same as a missing key and
		// ends in the exception below.
		Object binder = binders.get(id);
		if (binder != null) {
			return binder;
		}
		
		throw new UnknownBinderException("Unknown Binder with id: " + id);
	}

	@Override
	public void addBinder(String id, Object binder) {
		// Re-registering an id replaces the earlier binder; the warning only records the overwrite
		// and does not stop it.
		if(binders.containsKey(id)){
			log.warn("You are about to overwrite an exisiting binder with id: {}", id);
		}
		binders.put(id, binder);
	}

}
