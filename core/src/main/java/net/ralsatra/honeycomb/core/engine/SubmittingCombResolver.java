/*
 * Returns the comb that should handle a POST, searching from startWith; the engine treats null as
 * no handler and processes a GET.
 */
package net.ralsatra.honeycomb.core.engine;

import javax.servlet.http.HttpServletRequest;

import net.ralsatra.honeycomb.core.Comb;

public interface SubmittingCombResolver {
    Comb findSubmittingComb(Comb startWith, HttpServletRequest httpRequest);
}
