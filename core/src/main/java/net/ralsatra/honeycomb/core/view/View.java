/*
 * Renders output; everything a view needs reaches it through its ViewContext.
 */
package net.ralsatra.honeycomb.core.view;

public interface View {

	void render(ViewContext viewContext);
}
