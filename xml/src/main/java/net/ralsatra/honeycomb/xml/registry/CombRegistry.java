package net.ralsatra.honeycomb.xml.registry;

import net.ralsatra.honeycomb.core.Comb;
import net.ralsatra.honeycomb.xml.registry.exceptions.CombNotFoundException;
import net.ralsatra.honeycomb.xml.registry.exceptions.DuplicateCombException;

/**
 * Interface for a comb registry which takes all references for all combs used.
 * 
 *
 */
public interface CombRegistry {

    /**
     * Retrieves a comb from the registry for the given id.
     * <ol>
     * <li> The returned instance has to be a non-null reference</li>
     * <li>A Exception (extending {@link CombNotFoundException}) has to be thrown if the referenced comb is not in the inventory.
     * </ol>
     * 
     * @param id an id the combs descriptor
     * @return the comb instance corresponding with above described conditions
     */
    public Comb getById(final String id) throws CombNotFoundException;

    /**
     * Checks if a comb with the given ID exists.
     * 
     * @param id an id to be checked 
     * 
     * @return true if the registry contains a comb, false otherwise
     */
    public boolean contains(final String id);

    /**
     * Adds a comb reference to the registry.
     * 
     * @param comb the comb instance to be stored
     * @throws DuplicateCombException if a comb with the same id is already present
     */
    public void register(final Comb comb) throws DuplicateCombException;

    /**
     * Gets the size of the registry.
     * 
     * @return the size of the registry
     */
    public int size();
}
