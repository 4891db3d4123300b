/*
 * Stand-in for Borland's JBCL layout (com.borland.jbcl.layout), which no registry serves:
 * only the members this program calls.
 */
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.HashMap;
import java.util.Map;

/** Places each component at the bounds of its XYConstraints, inside the container's insets. */
public class XYLayout implements LayoutManager2 {
	private final Map<Component, XYConstraints> constraints = new HashMap<Component, XYConstraints>();

	public XYLayout() {
	}

	@Override
	public void addLayoutComponent(Component component, Object constraints) {
		if (constraints instanceof XYConstraints) {
			this.constraints.put(component, (XYConstraints) constraints);
		}
	}

	@Override
	public void addLayoutComponent(String name, Component component) {
	}

	@Override
	public void removeLayoutComponent(Component component) {
		this.constraints.remove(component);
	}

	@Override
	public void layoutContainer(Container parent) {
		Insets insets = parent.getInsets();
		for (Component component : parent.getComponents()) {
			XYConstraints c = this.constraints.get(component);
			if (c != null) {
				component.setBounds(insets.left + c.x, insets.top + c.y, c.width, c.height);
			}
		}
	}

	@Override
	public Dimension preferredLayoutSize(Container parent) {
		int width = 0;
		int height = 0;
		for (Component component : parent.getComponents()) {
			XYConstraints c = this.constraints.get(component);
			if (c != null) {
				width = Math.max(width, c.x + c.width);
				height = Math.max(height, c.y + c.height);
			}
		}
		Insets insets = parent.getInsets();
		return new Dimension(insets.left + width + insets.right, insets.top + height + insets.bottom);
	}

	@Override
	public Dimension minimumLayoutSize(Container parent) {
		return this.preferredLayoutSize(parent);
	}

	@Override
	public Dimension maximumLayoutSize(Container parent) {
		return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
	}

	@Override
	public float getLayoutAlignmentX(Container parent) {
		return 0.5f;
	}

	@Override
	public float getLayoutAlignmentY(Container parent) {
		return 0.5f;
	}

	@Override
	public void invalidateLayout(Container parent) {
	}
}
