/*
 * Stand-in for Borland's JBCL layout (com.borland.jbcl.layout), which no registry serves:
 * only the members this program calls.
 */
package com.borland.jbcl.layout;

/** The bounds of one component in an XYLayout. */
public class XYConstraints {
	int x;
	int y;
	int width;
	int height;

	public XYConstraints(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
}
