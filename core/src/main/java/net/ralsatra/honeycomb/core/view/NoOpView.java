/*
 * View that renders nothing. It is shared through one INSTANCE, and the private constructor
 * prevents any other instance.
 */
package net.ralsatra.honeycomb.core.view;

public final class NoOpView implements View {

	public final static NoOpView INSTANCE = new NoOpView();
	
	private NoOpView() {
	}
	
	@Override
	public void render(ViewContext viewContext) {
		// Do nothing
	}

	@Override
	public String toString() {
		return "NoOpView []";
	}
}
