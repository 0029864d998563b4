/*
 * Sets up the Honeycomb filter for the example web application: each request gets a fixed response
 * encoding before delegation, and the setup hooks register one binder and three controllers by
 * name and point at the XML definitions file under WEB-INF.
 */
package net.ralsatra.honeycomb.example;

import java.io.File;
import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import net.ralsatra.honeycomb.defaultimpl.controller.GenericJSPViewController;
import net.ralsatra.honeycomb.defaultimpl.web.filter.HoneycombFilter;

public class ApplicationHoneycombFilter extends HoneycombFilter {

    @Override
    public void doFilter(ServletRequest req, ServletResponse res, FilterChain chain) throws IOException, ServletException {
        // The pages declare UTF-8, and the included JSPs cannot set the response's encoding.
        res.setCharacterEncoding("UTF-8");
        // The encoding is set before delegating because the servlet API ignores it once a writer
        // has been obtained or the response is committed.
        super.doFilter(req, res, chain);
    }

    @Override
    public void customSetup() {
    }

    @Override
    public File getDefinitionFile() {
        String realPath = getFilterConfig().getServletContext().getRealPath("/WEB-INF/definitions/honeycomb.xml");
        return new File(realPath);
    }

    @Override
    public void addBinders() {
        // This name must match the binder attribute on PojoController's form object provider.
        addBinder("pojoBinder", new PojoBinder());
    }

    @Override
    public void addConstraints() {
    }

    @Override
    public void addControllers() {
        addController("gvc", new GenericJSPViewController(true, "_view"));
        addController("hnc", new HelloNameController());
        addController("pc", new PojoController());
    }
}
