/*
 * Wraps a preview handler COM pointer and maps its five methods to vtable slots 3 to 7, after the
 * IUnknown slots; each method returns the raw HRESULT without checking it.
 */
package org.eclipse.swt.internal.ole.win32;

import org.eclipse.swt.internal.win32.OS;
import org.eclipse.swt.internal.win32.RECT;

/**
 * <p>
 * Wrapper for the IPreviewHandler shell interface.
 * </p>
 */
public class IPreviewHandler extends IUnknown {

	public static final GUID CLSID = COMUtils.CLSIDFromString("{8895b1c6-b41f-4c1c-a562-0d564250836f}");

	public IPreviewHandler(int ppvObject) {
		super(ppvObject);
	}

	public int SetWindow(int hwnd, RECT prc) {
		if (hwnd == 0) {
			throw new IllegalArgumentException("Null window");
		}
		if (prc == null) {
			throw new NullPointerException("rect");
		}

		// The call takes a pointer, so the RECT is copied into a zeroed global block that is freed
		// as soon as the call returns; that pointer is valid only during the call.
		int lpRect = OS.GlobalAlloc(OS.GMEM_ZEROINIT, RECT.sizeof);
		OS.MoveMemory(lpRect, prc, RECT.sizeof);
		int result = COM.VtblCall(3, address, hwnd, lpRect);
		OS.GlobalFree(lpRect);
		return result;
	}

	public int SetRect(RECT prc) {
		if (prc == null) {
			throw new NullPointerException("rect");
		}

		int lpRect = OS.GlobalAlloc(OS.GMEM_ZEROINIT, RECT.sizeof);
		OS.MoveMemory(lpRect, prc, RECT.sizeof);
		int result = COM.VtblCall(4, address, lpRect);
		OS.GlobalFree(lpRect);
		return result;
	}

	public int DoPreview() {
		return COM.VtblCall(5, address);
	}

	public int Unload() {
		return COM.VtblCall(6, address);
	}

	public int SetFocus() {
		return COM.VtblCall(7, address);
	}

}
