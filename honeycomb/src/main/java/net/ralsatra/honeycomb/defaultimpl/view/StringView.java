/*
 * View that renders by writing a string, fixed at construction, through the view context.
 */
package net.ralsatra.honeycomb.defaultimpl.view;

import net.ralsatra.honeycomb.core.view.View;
import net.ralsatra.honeycomb.core.view.ViewContext;

public class StringView implements View {
    private String toWrite;

    public StringView(String toWrite) {
        this.toWrite = toWrite;
    }

    @Override
    public void render(ViewContext viewContext) {
        viewContext.write(toWrite);
    }

}
