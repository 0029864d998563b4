/*
 * Stores controller objects in a HashMap by id for the parser's controllerRef lookups. Adding an
 * id that is already present logs a warning and replaces the old entry. Looking up an unknown id
 * throws UnknownControllerException.
 */
package net.ralsatra.honeycomb.xml.controller;

import java.util.HashMap;

import net.ralsatra.honeycomb.xml.controller.exceptions.UnknownControllerException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This is a default implementation of the {@link ControllerProvider} interface.
 */
public class DefaultControllerProvider implements ControllerProvider {

    private static Logger log = LoggerFactory.getLogger(DefaultControllerProvider.class);

    private final HashMap<String, Object> controllers = new HashMap<String, Object>();

    @Override
    public void addController(final String id, final Object controller) {
        if (controllers.containsKey(id)) {
            log.warn("Controller with id already exists. Will overwrite it! Id is: {}", id);
        }
        controllers.put(id, controller);
    }

    @Override
    public Object getController(final String id) throws UnknownControllerException {

        Object controller = controllers.get(id);

        // This is also reached for a controller stored as null, or for a null id when nothing was
        // added under a null key, as when a comb element has no controllerRef.
        if (controller == null) {
            throw new UnknownControllerException("Unknown controller id: " + id);
        }

        return controller;

    }
}
