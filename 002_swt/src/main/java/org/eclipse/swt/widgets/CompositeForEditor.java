/*
 * Gives a composite a themed, sunken border drawn with the system's edit-control theme, so the
 * frame reflects focus and enabled state. When themed, non-client painting first lets the default
 * window procedure paint any scroll bars, then draws the border ring over the window's edge.
 * Redrawing also invalidates the frame, so the border repaints with the client area.
 */
package org.eclipse.swt.widgets;

import org.eclipse.swt.internal.win32.LRESULT;
import org.eclipse.swt.internal.win32.OS;
import org.eclipse.swt.internal.win32.RECT;

public class CompositeForEditor extends Composite {
	public final static int EPSH_NORMAL = 1;
	public final static int EPSH_HOT = 2;
	public final static int EPSH_FOCUSED = 3;
	public final static int EPSH_DISABLED = 4;

	public CompositeForEditor() {
		super();
	}

	public CompositeForEditor(Composite parent, int style) {
		super(parent, style);
	}

	LRESULT wmNCPaint(int hwnd, int wParam, int lParam) {
		int borderHandle = borderHandle();
		if (((state & CANVAS) != 0) || (hwnd == borderHandle && handle != borderHandle)) {
			if (OS.IsAppThemed()) {
				int bits = OS.GetWindowLong(hwnd, OS.GWL_EXSTYLE);
				if ((bits & OS.WS_EX_CLIENTEDGE) != 0) {
					int result = 0;
					bits = OS.GetWindowLong(hwnd, OS.GWL_STYLE);
					// Scroll bars live in the non-client area, so only then does the default
					// procedure paint first; its result is returned.
					if ((bits & (OS.WS_HSCROLL | OS.WS_VSCROLL)) != 0) {
						result = callWindowProc(hwnd, OS.WM_NCPAINT, wParam, lParam);
					}
					int hDC = OS.GetWindowDC(hwnd);
					RECT rect = new RECT();
					OS.GetWindowRect(hwnd, rect);
					// Converts screen coordinates to window-relative ones, e.g. left 100, right
					// 300 becomes left 0, right 200.
					rect.right -= rect.left;
					rect.bottom -= rect.top;
					rect.top = rect.left = 0;
					int border = OS.GetSystemMetrics(OS.SM_CXEDGE);
					// Clips out the interior so painting touches only the edge-width ring.
					OS.ExcludeClipRect(hDC, border, border, rect.right - border, rect.bottom - border);
					int theme = display.hEditTheme(nativeZoom);
					// 6: edit border part without scroll bars
					OS.DrawThemeBackground(theme, hDC, 6, calcEditBorderStatus(), rect, null);
					OS.ReleaseDC(hwnd, hDC);
					return new LRESULT(result);
				}
			}
		}
		return super.wmNCPaint(hwnd, wParam, lParam);
	}

	void redrawInPixels(RECT rect, boolean all) {
		if (!OS.IsWindowVisible(handle))
			return;
		int flags = OS.RDW_INVALIDATE | OS.RDW_ERASE;
		if (all)
			flags |= OS.RDW_ALLCHILDREN;
		if ((state & CANVAS) != 0 && OS.IsAppThemed()) {
			int bits = OS.GetWindowLong(handle, OS.GWL_EXSTYLE);
			if ((bits & OS.WS_EX_CLIENTEDGE) != 0) {
				// Needed so the custom-drawn border repaints, not just the client area.
				flags |= OS.RDW_FRAME;
			}
		}
		OS.RedrawWindow(handle, rect, 0, flags);
	}

	protected int calcEditBorderStatus() {
		// Focus on this control or any descendant wins over the disabled state.
		if (isFocusControl() || isFocusAncestor(display.getFocusControl())) {
			return EPSH_FOCUSED;
		}
		if (!isEnabled()) {
			return EPSH_DISABLED;
		}
		return EPSH_NORMAL;
	}

	boolean isUseWsBorder() {
		return super.isUseWsBorder() || (display != null && display.useWsBorderText);
	}
}
