/*
 * Menu contract that exposes its parent shell and computes where a sub-popup goes from both
 * shells' bounds.
 */
package org.eclipse.swt.widgets;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;

public interface JQMenu {

	public boolean isDisposed();

	public int getStyle();
	
	public Composite getParentShell();

	public Point processSubPopLocation(Rectangle shellBounds,
			Rectangle subShellBounds);

	void show(Point point);

}
