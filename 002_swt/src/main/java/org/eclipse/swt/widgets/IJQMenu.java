/*
 * Popup menu contract that DrawControlBorder validates and shows on right click.
 */
package org.eclipse.swt.widgets;

import org.eclipse.swt.graphics.Point;

public interface IJQMenu {

	public boolean isDisposed();

	public int getStyle();

	void show(Control control, Point location);

}
