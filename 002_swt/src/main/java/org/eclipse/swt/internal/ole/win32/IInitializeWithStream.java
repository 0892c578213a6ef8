/*
 * Wraps a COM pointer whose Initialize call goes to vtable slot 3 with a native stream address; a
 * zero address throws before any native call.
 */
package org.eclipse.swt.internal.ole.win32;

/**
 * <p>Wrapper for the IInitializeWithStream shell interface.</p>
 */
public class IInitializeWithStream extends IUnknown {

	public static final GUID CLSID = COMUtils.CLSIDFromString("{b824b49d-22ac-4161-ac8a-9916e8fa3f7f}");

	public IInitializeWithStream(int ppvObject) {
		super(ppvObject);
	}

	public int Initialize(int pStream, int grfMode) {
		if (pStream == 0) {
			throw new NullPointerException("pStream");
		}
		return COM.VtblCall(3, address, pStream, grfMode);
	}

}
