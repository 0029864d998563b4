/*
 * View that renders by asking the view context to include the resource at a path fixed at
 * construction.
 */
package net.ralsatra.honeycomb.defaultimpl.view;

import net.ralsatra.honeycomb.core.view.View;
import net.ralsatra.honeycomb.core.view.ViewContext;

public class JSPView implements View {
    private final String path;

    public JSPView(String path){
        this.path = path;
    }

    @Override
    public void render(ViewContext viewContext) {
        viewContext.include(path);
    }

    public String getPath() {
        return path;
    }
}
