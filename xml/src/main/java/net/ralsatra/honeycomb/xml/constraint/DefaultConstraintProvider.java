/*
 * Keeps constraints in a HashMap keyed by id. addConstraint stores an entry, or replaces it with a
 * warning if the id is already present. getConstraint returns the entry or throws
 * UnknownConstraintException.
 */
package net.ralsatra.honeycomb.xml.constraint;

import java.util.HashMap;

import net.ralsatra.honeycomb.xml.constraint.exceptions.UnknownConstraintException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultConstraintProvider implements ConstraintProvider {

    private static Logger log = LoggerFactory.getLogger(DefaultConstraintProvider.class);

    private final HashMap<String, Object> constraints = new HashMap<String, Object>();

    @Override
    public Object getConstraint(final String id) {
        Object constraint = constraints.get(id);
        // A constraint stored as null cannot be told apart from a missing id, so looking up that
        // id also throws.
        if (constraint == null) {
            throw new UnknownConstraintException("Unknown constraint with id: " + id);
        }
        return constraint;
    }

    @Override
    public void addConstraint(final String id, final Object constraint) {
        if (constraints.containsKey(id)) {
            log.warn("You are overwriting an already exisiting constraint with id: {}", id);
        }
        constraints.put(id, constraint);
    }
}
