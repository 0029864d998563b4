package net.ralsatra.honeycomb.web.defaultimpl.translator;

import javax.servlet.http.HttpServletRequest;

/**
 * Translates a HttpServletRequest to a combname
 */
public interface RequestToCombIdTranslator {

    /**
     * Translates a request to a combName.
     * @param req the request to translate
     * @return the combname the request should provide.
     */
    public String translate(HttpServletRequest req);
}
