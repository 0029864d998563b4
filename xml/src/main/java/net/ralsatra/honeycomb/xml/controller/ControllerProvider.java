package net.ralsatra.honeycomb.xml.controller;

import net.ralsatra.honeycomb.xml.controller.exceptions.UnknownControllerException;

/**
 * This interface provides access to controller instances. It will get called by the scan method of
 * the class {@link HoneycombXMLParser}.
 * 
 *
 */
public interface ControllerProvider {

    /**
     * Retrieves a controller.
     * <p>
     * A call to this method has to guarantee that the returned object is a non-null reference (if the reference cannot
     * be found an Exception has to be thrown.
     * </p>
     * 
     * @param id a string which uniquely identifies this controller
     * 
     * @return an object for this id, if found 
     * 
     * @throws UnknownControllerException if no controller could be found for this ID
     */
    public Object getController(final String id) throws UnknownControllerException;

    /**
     * Adds a controller for an id. 
     * 
     * @param id the id to assign the controller to. If this id was used before, it will overwrite the old reference.
     * @param controller the controller to assign
     */
    public void addController(final String id, final Object controller);
}
