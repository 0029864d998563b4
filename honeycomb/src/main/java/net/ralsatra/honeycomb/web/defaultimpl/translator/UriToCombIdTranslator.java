package net.ralsatra.honeycomb.web.defaultimpl.translator;

import javax.servlet.http.HttpServletRequest;

/**
 * Translates the servlet path of the request to a combid by stripping
 * the file suffix and the prefix '/'.
 *
 * eg. 'restaurant/index.html' will be resolved to 'restaurant/index'
 *
 */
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

        if ("/".equals(servletPath)) {
            return welcomeComb;
        }

        if (servletPath.startsWith("/")) {
            servletPath = servletPath.substring(1);
        }
        return servletPath.replace(suffix, "");
    }
}
