/*
 * Creates the Bindables for one comb; the engine calls it once for every comb it walks and once
 * for the submitting comb of a POST.
 */
package net.ralsatra.honeycomb.core.engine;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.ralsatra.honeycomb.core.Comb;

public interface BindablesFactory {
    Bindables createBindables(HttpServletRequest request, HttpServletResponse response,
            Comb comb);
}
