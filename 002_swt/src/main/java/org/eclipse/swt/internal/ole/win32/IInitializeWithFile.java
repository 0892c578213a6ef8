/*
 * Wraps a COM pointer whose Initialize call goes to vtable slot 3, the first after the three
 * IUnknown methods, and passes the path as a null-terminated char array.
 */
package org.eclipse.swt.internal.ole.win32;

/**
 * <p>
 * Wrapper for the IInitializeWithFile shell interface.
 * </p>
 */
public class IInitializeWithFile extends IUnknown {

	public static final GUID CLSID = COMUtils.CLSIDFromString("{b7d14566-0509-4cce-a71f-0a554233bd9b}");

	public IInitializeWithFile(int ppvObject) {
		super(ppvObject);
	}

	public int Initialize(String pszFilePath, int grfMode) {
		if (pszFilePath == null) {
			throw new NullPointerException("filePath");
		}
		return COM.VtblCall(3, address, COMUtils.toNative(pszFilePath), grfMode);
	}

}
