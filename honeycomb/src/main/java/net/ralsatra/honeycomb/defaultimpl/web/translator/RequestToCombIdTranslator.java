/*
 * Contract for deriving a comb id string from an incoming servlet request.
 */
package net.ralsatra.honeycomb.defaultimpl.web.translator;

import javax.servlet.http.HttpServletRequest;

public interface RequestToCombIdTranslator {
    public String translate(HttpServletRequest request);
}
