package net.ralsatra.honeycomb.example;

import java.io.File;

import net.ralsatra.honeycomb.defaultimpl.controller.GenericJSPViewController;
import net.ralsatra.honeycomb.defaultimpl.web.filter.HoneycombFilter;

public class ApplicationHoneycombFilter extends HoneycombFilter {

    @Override
    public void customSetup() {
    }

    @Override
    public File getDefinitionFile() {
        // getRealPath resolves against the deployed app on disk; when the app is not expanded it
        // can return null, and new File(null) then throws.
        String realPath = getFilterConfig().getServletContext().getRealPath("/WEB-INF/definitions/honeycomb.xml");
        return new File(realPath);
    }

    @Override
    public void addBinders() {
        // The name "pojoBinder" must match the binder named in PojoController's
        // @FormObjectProvider.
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
