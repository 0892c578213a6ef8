/*
 * Draws a border and a margin around a control by painting on its parent, while moving the
 * control's real bounds inward so the border and margin occupy space outside it. Subclasses must
 * also be a Control, because getControl casts this. The constructor adds a paint listener to the
 * parent that draws through DrawBorder, and a control listener that repaints the parent when the
 * control moves or resizes. processSetBounds and processGetBounds convert between the outer
 * rectangle, which includes border and margin, and the inner native one. setBorder and setMargin
 * re-apply the current bounds after changing sizes, and a right-button MouseDown shows the
 * attached IJQMenu.
 */
package org.eclipse.swt.widgets;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Drawable;
import org.eclipse.swt.graphics.GCData;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.internal.DrawBorder;

/**
 * 1. 支持边框
 * 2. 支持边距(与边框不同，边距用于视觉不见，但是所占用区域和边框宽度一致)
 * 3. 支持排除布局
 * 4. 支持按钮用鼠标触发出现弹出菜单
 * 
 */
public abstract class DrawControlBorder extends Widget implements Drawable {

	/**
	 * Border width per side in pixels; negative input is clamped to 0 and it counts twice in each
	 * total, once for each side.
	 */
	private int borderThick = 0;
	private int borderStyle = SWT.LINE_SOLID;
	private Color borderColor;

	/**
	 * Outer rectangle last requested when it was too small for border plus margin; while set,
	 * processGetBounds returns it unchanged instead of inflating the inner bounds.
	 */
	private Rectangle bakBounds;

	private boolean exclude;
	
	/**
	 * Margins take space like the border; the control's background colour is passed to DrawBorder
	 * along with them.
	 */
	private int marginTop;
	private int marginBottom;
	private int marginLeft;
	private int marginRight;

	DrawControlBorder() {
	}

	public DrawControlBorder(Composite parent, int style) {
		super(parent, style | SWT.DOUBLE_BUFFERED);
		final Control control = getControl();
		try {
			// The border lies outside the control, so it is drawn during the parent's paint;
			// registration failures are ignored.
			parent.addPaintListener(pl);
		} catch (Exception e) {
		}
		try {
			// Repainting the whole parent on move or resize clears border pixels left at the old
			// position.
			control.addControlListener(new ControlListener() {
				public void controlMoved(ControlEvent e) {
					parent.redraw();
				}

				public void controlResized(ControlEvent e) {
					parent.redraw();
				}
			});
		} catch (Exception e) {
		}
	}

	private Control getControl() {
		return ((Control) this);
	}

	public abstract int internal_new_GC(GCData data);

	public abstract void internal_dispose_GC(int handle, GCData data);

	public void dispose() {
		try {
			// Repaints the parent area under the control before detaching the listener, so the
			// border disappears.
			redrawControl(true);
			getControl().getParent().removePaintListener(pl);
		} catch (Exception e) {
		}
		super.dispose();
	}

	private PaintListener pl = new PaintListener() {
		public void paintControl(PaintEvent e) {
			Control control = getControl();
			if (isDisposed() || !control.isVisible()) {
				return;
			}
			// Nothing is drawn when either total is 0, e.g. no border with only left and right
			// margins gives a height total of 0.
			if ((getBorderAndMarginWidth() > 0)
					&& (getBorderAndMarginHeight() > 0)) {
				Rectangle bounds = control.getBounds();
				DrawBorder.drawBorderAndMargin(e.gc, bounds, borderThick,
						borderColor, borderStyle, marginTop, marginBottom,
						marginLeft, marginRight, control.getBackground());
			}

		}
	};

	/**
	 * Inverse of processSetBounds: with border 2, marginLeft 3 and marginTop 1, inner (15,13)
	 * gives outer (10,10).
	 */
	protected Rectangle processGetBounds(int x, int y, int width, int height) {
		if (bakBounds != null) {
			return new Rectangle(bakBounds.x, bakBounds.y, bakBounds.width,
					bakBounds.height);
		}
		return new Rectangle(x - (borderThick + marginLeft), y
				- (borderThick + marginTop), width + getBorderAndMarginWidth(),
				height + getBorderAndMarginHeight());
	}

	/**
	 * Example: outer (10,10,100,50), border 2, margins 3 left and right, 1 top and bottom: totals
	 * 10 and 6 give inner (15,13,90,44).
	 */
	protected Rectangle processSetBounds(int x, int y, int width, int height) {

		if ((getBorderAndMarginWidth() <= width)
				&& (getBorderAndMarginHeight() <= height)) {
			bakBounds = null;
		} else {
			bakBounds = new Rectangle(x, y, width, height);
		}

		x += borderThick + marginLeft;
		y += borderThick + marginTop;
		width -= getBorderAndMarginWidth();
		height -= getBorderAndMarginHeight();
		return new Rectangle(x, y, width, height);
	}

	public void setBorder(int borderThick, Color borderColor, int borderStyle) {
		Control control = getControl();
		boolean redrawFlag = false;
		// A null or disposed colour leaves the current colour in place.
		if ((borderColor != null) && !borderColor.isDisposed()
				&& !borderColor.equals(this.borderColor)) {
			this.borderColor = borderColor;
			redrawFlag = true;
		}

		if (this.borderStyle != borderStyle) {
			this.borderStyle = borderStyle;
			redrawFlag = true;
		}

		// Thickness changes between reading and re-applying the bounds, so the outer rectangle
		// stays fixed and only the inner area changes.
		borderThick = checkValue(borderThick);
		redrawFlag |= isNeedRedraw(borderThick, this.borderThick);
		if (isNeedRedraw(borderThick, this.borderThick)) {
			Rectangle bounds = control.getBounds();
			this.borderThick = borderThick;
			control.setBounds(bounds);
		}
		redrawControl(redrawFlag);
	}

	public int getBorderThick() {
		return borderThick;
	}

	public Color getBorderColor() {
		return borderColor;
	}

	public int getBorderStyle() {
		return borderStyle;
	}

	public void setExcludeLayout(boolean exclude) {
		this.exclude = exclude;
	}

	public boolean isExcludeLayout() {
		return exclude;
	}

	public void setMargin(int marginTop, int marginBottom, int marginLeft,
			int marginRight) {

		Control control = getControl();
		boolean redrawFlag = false;

		marginTop = checkValue(marginTop);
		marginBottom = checkValue(marginBottom);
		marginLeft = checkValue(marginLeft);
		marginRight = checkValue(marginRight);

		redrawFlag |= isNeedRedraw(marginTop, this.marginTop);
		redrawFlag |= isNeedRedraw(marginBottom, this.marginBottom);
		redrawFlag |= isNeedRedraw(marginLeft, this.marginLeft);
		redrawFlag |= isNeedRedraw(marginRight, this.marginRight);

		// Same read, update, setBounds order as setBorder, keeping the outer rectangle fixed.
		if (redrawFlag) {
			Rectangle bounds = control.getBounds();

			this.marginTop = marginTop;
			this.marginBottom = marginBottom;
			this.marginLeft = marginLeft;
			this.marginRight = marginRight;

			control.setBounds(bounds);
		}

		redrawControl(redrawFlag);
	}

	public int getMarginLeft() {
		return marginLeft;
	}

	public int getMarginRight() {
		return marginRight;
	}

	public int getMarginTop() {
		return marginTop;
	}

	public int getMarginBottom() {
		return marginBottom;
	}

	private int checkValue(int value) {
		return (value < 0) ? 0 : value;
	}

	private boolean isNeedRedraw(int source, int target) {
		if (source != target) {
			return true;
		}
		return false;
	}

	private void redrawControl(boolean isRedraw) {
		Control control = getControl();
		if (isRedraw) {
			Rectangle bounds = control.getBounds();
			Control parent = control.getParent();
			if ((parent != null) && !parent.isDisposed()) {
				// Only the parent region under the control is repainted, and children are not
				// redrawn.
				parent.redraw(bounds.x, bounds.y, bounds.width, bounds.height,
						false);
			}
		}
	}

	private int getBorderAndMarginWidth() {
		return 2 * borderThick + marginLeft + marginRight;
	}

	private int getBorderAndMarginHeight() {
		return 2 * borderThick + marginTop + marginBottom;
	}

	/**
	 * Popup shown by jqMenuDisplayListener; null leaves the listener with nothing to show.
	 */
	IJQMenu jqMenu;

	/**
	 * 是否弹出菜单由点击按钮决定，这个得依赖于按钮自身特性
	 */
	public void setJQMenu(IJQMenu menu) {
		checkWidget();
		if (menu != null) {
			if (menu.isDisposed())
				SWT.error(SWT.ERROR_INVALID_ARGUMENT);
			if ((menu.getStyle() & SWT.POP_UP) == 0)
				error(SWT.ERROR_MENU_NOT_POP_UP);
		}
		jqMenu = menu;
		// Removing before adding leaves exactly one listener after repeated calls.
		removeListener(SWT.MouseDown, jqMenuDisplayListener);
		addListener(SWT.MouseDown, jqMenuDisplayListener);
	}

	private Listener jqMenuDisplayListener = new Listener() {
		public void handleEvent(Event event) {
			Control control = getControl();
			if ((jqMenu == null) || jqMenu.isDisposed()) {
				return;
			}
			if (event.button != 3) {
				// Only can popup menu by click right button in mouse
				return;
			}
			// Event coordinates are relative to the control and are passed unchanged.
			jqMenu.show(control, new Point(event.x, event.y));
		}
	};

	void sendEvent(int eventType) {
		super.sendEvent(eventType);
		// On show and hide the parent area under the control is repainted as well.
		if ((eventType == SWT.Show) || (eventType == SWT.Hide)) {
			redrawControl(true);
		}
	}

}
