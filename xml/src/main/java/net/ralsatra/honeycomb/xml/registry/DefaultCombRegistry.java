/*
 * Holds combs in a HashMap keyed by their id. A second comb with the same id is rejected, and
 * unknown ids throw CombNotFoundException. The parser registers root combs first, so that alias
 * and copy combs can find their parent through getById.
 */
package net.ralsatra.honeycomb.xml.registry;

import java.util.HashMap;

import net.ralsatra.honeycomb.core.Comb;
import net.ralsatra.honeycomb.xml.registry.exceptions.CombNotFoundException;
import net.ralsatra.honeycomb.xml.registry.exceptions.DuplicateCombException;

/**
 * Simple implementation of the {@link CombRegistry} interface.
 * <p>
 * Not thread-safe.
 * </p>
 *
 */
public class DefaultCombRegistry implements CombRegistry {

    private final HashMap<String, Comb> registry;

    /**
     * Creates a registry instance.
     */
    public DefaultCombRegistry() {
        super();
        registry = new HashMap<String, Comb>();
    }

    @Override
    public Comb getById(final String id) {

        if (contains(id)) {
            return registry.get(id);
        }

        throw new CombNotFoundException("Could not find comb with id " + id);
    }

    @Override
    public boolean contains(final String id) {

        return registry.containsKey(id);
    }

    @Override
    public void register(final Comb comb) {

        // The check runs before put, so a duplicate never replaces the stored comb. If getId
        // returns null, the comb is accepted once under the null key.
        if (contains(comb.getId())) {
            throw new DuplicateCombException("Comb is already present. Id: " + comb.getId());
        }

        registry.put(comb.getId(), comb);
    }

    @Override
    public int size() {
        return registry.size();
    }
}
