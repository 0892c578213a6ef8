/*
 * Shows a file's preview inside this composite by hosting a Windows shell preview handler.
 * setPreviewItem checks the file and the bounds, releases any previous preview, and looks up the
 * handler's class ID in the registry from the file extension. It then creates the handler,
 * initializes it with the file path or else with a stream opened on the file, binds it to this
 * control's window and renders. The handler, its initialization interface and the stream stay in
 * fields until disposePreview releases them, on the next setPreviewItem or on widget release.
 */
package org.eclipse.swt.widgets;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMUtils;
import org.eclipse.swt.internal.ole.win32.GUID;
import org.eclipse.swt.internal.ole.win32.IInitializeWithFile;
import org.eclipse.swt.internal.ole.win32.IInitializeWithStream;
import org.eclipse.swt.internal.ole.win32.IPreviewHandler;
import org.eclipse.swt.internal.ole.win32.IStream;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.eclipse.swt.internal.win32.OSEx;
import org.eclipse.swt.internal.win32.RECT;

/**
 * <p>
 * A widget capable of displaying the preview of a file.
 * </p>
 */
public class PreviewView extends Composite {

	private static final Logger LOG = Logger.getLogger(PreviewView.class.getName());

	/**
	 * Appended to a registry key to reach the ShellEx entry whose default value is taken as the
	 * handler's class ID; it holds the same GUID string as IPreviewHandler.CLSID.
	 */
	private static final String REG_SUBPATH = "\\ShellEx\\{8895b1c6-b41f-4c1c-a562-0d564250836f}";

	private IPreviewHandler previewHandler = null;
	/**
	 * Holds an IInitializeWithFile or an IInitializeWithStream, whichever interface the handler
	 * supported.
	 */
	private IUnknown initializeWith = null;
	/**
	 * Set only on the stream path and kept alongside the handler, which was initialized with its
	 * address.
	 */
	private IStream stream = null;

	private static final String format(String oper, int error) {
		return oper + ": " + COMUtils.formatMessage(error);
	}

	private static final void info(String message, String file) {
		if (LOG.isLoggable(Level.INFO)) {
			LOG.info(message + (file != null ? ". File: " + file : ""));
		}
	}

	private static final void warn(String oper, int error, String file) {
		LOG.warning(format(oper, error) + (file != null ? ". File: " + file : ""));
	}

	public PreviewView(Shell parent) {
		super(parent, 0);
	}

	private int createStream(String file) {
		long[] stream = new long[1];
		int res = OSEx.SHCreateStreamOnFileEx(COMUtils.toNative(file), 0, 0, false, stream);
		if (res == COM.S_OK) {
			if (stream[0] != 0) {
				long addr = stream[0];
				// IStream takes an int address, so any address beyond the int range is refused;
				// for example, 4294967296 exceeds 2147483647 and throws instead of being
				// truncated.
				if (Math.abs(addr) > Integer.MAX_VALUE) {
					throw new IllegalStateException(
							"Native returns too high address " + addr + ". File: " + file);
				}
				this.stream = new IStream((int) addr);
			} else {
				LOG.warning("Native returns null address. File: " + file);
			}
		} else {
			warn("SHCreateStreamOnFileEx failed", res, file);
		}
		return res;
	}

	@Override
	void releaseWidget() {
		super.releaseWidget();
		// Runs on dispose and also when the parent shell is disposed, which does not call dispose.
		disposePreview();
	}

	/**
	 * Unload runs before Release while the pointer is still valid, and each field is nulled, so a
	 * second call does nothing.
	 */
	private void disposePreview() {
		if (previewHandler != null) {
			previewHandler.Unload();
			previewHandler.Release();
			previewHandler = null;
		}
		if (initializeWith != null) {
			initializeWith.Release();
			initializeWith = null;
		}
		if (stream != null) {
			stream.Release();
			stream = null;
		}
	}

	/**
	 * The rectangle is inset from the control's size, not its position: bounds of 300 by 200 give
	 * left 10, top 10, right 280 and bottom 180. The method returns the first failing HRESULT, or
	 * S_OK after rendering.
	 */
	private int doPreview(Rectangle bounds, String file) {
		RECT rect = new RECT();
		rect.top = 10;
		rect.left = 10;
		rect.right = bounds.width - 20;
		rect.bottom = bounds.height - 20;

		// Pass the HWND and bounding rectangle to bind the preview to the control.
		int result = previewHandler.SetWindow(handle, rect);
		if (result == COM.S_OK) {
			// Render the preview into the bound window.
			result = previewHandler.DoPreview();
			if (result == COM.S_OK) {
				info("doPreview succeeded", file);
			} else {
				warn("IPreviewHandler.DoPreview failed", result, file);
			}
		} else {
			warn("IPreviewHandler.SetWindow failed", result, file);
		}
		return result;
	}

	private String getClassIDForName(String name) {
		// Only a dot followed by at least one character counts as an extension: "report.pdf"
		// yields ".pdf", while "README" and "name." return null without any registry read.
		int ind = name.lastIndexOf('.');
		if (ind < 0 || ind >= name.length() - 1) {
			return null;
		}

		String cReference = name.substring(ind);
		// Three lookups run in order: the extension key's ShellEx entry, then the ShellEx entry of
		// the class named by the extension key's default value, then the same entry under
		// SystemFileAssociations. The first non-null value wins.
		String clsID = COMUtils.getRegQueryValue(COM.HKEY_CLASSES_ROOT, cReference + REG_SUBPATH);
		if (clsID == null) {
			String regLinkedClass = COMUtils.getRegQueryValue(COM.HKEY_CLASSES_ROOT, cReference);
			if (regLinkedClass != null) {
				clsID = COMUtils.getRegQueryValue(COM.HKEY_CLASSES_ROOT, regLinkedClass + REG_SUBPATH);
			}
			if (clsID == null) {
				clsID = COMUtils.getRegQueryValue(COM.HKEY_CLASSES_ROOT,
						"SystemFileAssociations\\" + cReference + REG_SUBPATH);
				if (clsID != null) {
					info("Manage to get from SystemFileAssociations", name);
				}
			} else {
				info("Manage to get from class reference", name);
			}
		}
		return clsID;
	}

	/**
	 * Sets the file to preview.
	 * 
	 * @param file The file item, can't be <code>null</code>.
	 * @throws IOException              if missing or invalid item, or failed
	 *                                  reading of file system.
	 * @throws NullPointerException     if the <code>file</code> is <code>null</code>
	 * @throws IllegalStateException    if this component has 0 size for bounds.
	 * @return <code>true</code> if the item can be previewed,
	 *         <code>false</code> if there is no handler for that.
	 */
	public boolean setPreviewItem(File file) throws IOException {
		if (file == null) {
			throw new NullPointerException("file");
		}
		// Resolves the path so the handler receives an absolute, normalized file name.
		file = file.getCanonicalFile();
		if (!file.isFile()) {
			throw new IOException("Missing or invalid file: " + file);
		}
		Rectangle bounds = getBounds();
		// The bounds size feeds the preview rectangle in doPreview, so an empty control is
		// rejected before any COM work.
		if (bounds.isEmpty()) {
			throw new IllegalStateException("Component size is empty");
		}

		// The previous preview is released even if this call later returns false.
		disposePreview();

		// Get CLSID from the file name extension.
		String name = file.getName();
		String clsID = getClassIDForName(name);
		if (clsID == null) {
			return false;
		}

		if (LOG.isLoggable(Level.INFO)) {
			LOG.info("Find class ID for " + name + ": " + clsID);
		}

		// Starting at E_FAIL makes a null GUID end in a false result.
		int hr = COM.E_FAIL;
		GUID guid = COMUtils.CLSIDFromString(clsID);
		if (guid != null) {
			String filePath = file.getPath();
			int[] ptrPreviewHandler = new int[1];

			hr = COM.CoCreateInstance(
					guid, 0,
					COM.CLSCTX_INPROC_SERVER | COM.CLSCTX_INPROC_HANDLER, // dwClsContext
					IPreviewHandler.CLSID,
					ptrPreviewHandler);

			if (hr == COM.S_OK) {
				// The handler is stored before initialization, so disposePreview releases it even
				// if a later step fails.
				previewHandler = new IPreviewHandler(ptrPreviewHandler[0]);
				int[] ptrInitializeWith = new int[1];

				hr = previewHandler.QueryInterface(IInitializeWithFile.CLSID, ptrInitializeWith);
				// Initialize the preview handler with the file. File preview handlers implement
				// IInitializeWithFile
				if (hr == COM.S_OK) {
					initializeWith = new IInitializeWithFile(ptrInitializeWith[0]);
					hr = ((IInitializeWithFile) initializeWith).Initialize(filePath, COM.STGM_READ);

					if (hr != COM.S_OK) {
						warn("IInitializeWithFile.Initialize failed", hr, filePath);
					}
				} else {
					if (LOG.isLoggable(Level.INFO)) {
						info(format("QueryInterface with IInitializeWithFile failed", hr), filePath);
					}

					// Data formatter and frame handler implement IInitializeWithStream
					hr = createStream(filePath);
					if (hr == COM.S_OK) {
						ptrInitializeWith = new int[1];
						hr = previewHandler.QueryInterface(IInitializeWithStream.CLSID,
								ptrInitializeWith);
						if (hr == COM.S_OK) {
							initializeWith = new IInitializeWithStream(ptrInitializeWith[0]);
							hr = ((IInitializeWithStream) initializeWith)
									.Initialize(stream.getAddress(),
											COM.STGM_READ);

							if (hr != COM.S_OK) {
								warn("IInitializeWithStream.Initialize failed", hr, filePath);
							}
						}
					}
				}
				// Rendering runs only if one of the two initializations succeeded.
				if (hr == COM.S_OK) {
					hr = doPreview(bounds, filePath);
				}
			} else {
				warn("CoCreateInstance with IPreviewHandler failed", hr, filePath);
			}
		}

		return hr == COM.S_OK;
	}

}
