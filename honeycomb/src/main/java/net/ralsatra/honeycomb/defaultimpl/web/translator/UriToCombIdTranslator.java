/*
 * Turns a request's servlet path into a comb id by dropping one leading slash and the configured
 * suffix, defaulting to ".html" and an "index" welcome comb.
 */
package net.ralsatra.honeycomb.defaultimpl.web.translator;

import javax.servlet.http.HttpServletRequest;

public class UriToCombIdTranslator implements RequestToCombIdTranslator {

    private final String suffix;
    private final String welcomeComb;

    public UriToCombIdTranslator() {
        this(".html");
    }

    public UriToCombIdTranslator(String suffix) {
        this(suffix, "index");
    }

    public UriToCombIdTranslator(String suffix, String welcomeComb) {
        this.suffix = suffix;
        this.welcomeComb = welcomeComb;
    }

    @Override
    public String translate(HttpServletRequest request) {
        String servletPath = request.getServletPath();

        // Only the bare root path maps to the welcome comb.
        if ("/".equals(servletPath)) {
            return welcomeComb;
        }

        if (servletPath.startsWith("/")) {
            servletPath = servletPath.substring(1);
        }

        // Every occurrence of the suffix is removed, so "/docs/page.html" yields "docs/page".
        return servletPath.replace(suffix, "");
    }
}
