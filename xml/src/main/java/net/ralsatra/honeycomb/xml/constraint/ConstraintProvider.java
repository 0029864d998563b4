/*
 * Maps string ids to constraint objects; the parser resolves each constraint element's parent
 * attribute through getConstraint.
 */
package net.ralsatra.honeycomb.xml.constraint;

import net.ralsatra.honeycomb.xml.constraint.exceptions.UnknownConstraintException;

public interface ConstraintProvider {

    public Object getConstraint(final String id) throws UnknownConstraintException;

    public void addConstraint(final String id, final Object constraint);
}
