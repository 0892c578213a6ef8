/*
 * Static helpers for the COM wrappers: they parse GUID strings, turn error codes into text, read a
 * registry key's default value, and convert between Java strings and null-terminated
 * wide-character buffers. toNative adds the terminator that native calls expect, and toJava strips
 * it from buffers that come back. getRegQueryValue builds its result with toJava and its log lines
 * with formatMessage.
 */
package org.eclipse.swt.internal.ole.win32;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.swt.internal.win32.OS;
import org.eclipse.swt.internal.win32.TCHAR;

public final class COMUtils {

	private static final Logger LOG = Logger.getLogger(COMUtils.class.getName());

	public static final GUID CLSIDFromString(String sz) {
		if (sz == null || sz.length() <= 0)
			throw new IllegalArgumentException("name: " + sz);
		return COMObject.IIDFromString(sz);
	}

	public static final String formatMessage(int code) {
		if (code == COM.S_OK) {
			return "Success";
		}
		// With FORMAT_MESSAGE_ALLOCATE_BUFFER the system allocates the text and puts its address
		// in ptr[0]; len counts characters, and the block is freed with LocalFree after the copy.
		int[] ptr = new int[1];
		int len = OS.FormatMessage(OS.FORMAT_MESSAGE_ALLOCATE_BUFFER | OS.FORMAT_MESSAGE_IGNORE_INSERTS
				| OS.FORMAT_MESSAGE_FROM_SYSTEM, 0, code,
				1024 /* LANG_NEUTRAL, SUBLANG_DEFAULT */, ptr, 0, 0);
		if (len == 0) {
			return " [Error=0x" + Integer.toHexString(code) + "]";
		}
		TCHAR buffer = new TCHAR(0, len);
		OS.MoveMemory(buffer, ptr[0], len * TCHAR.sizeof);
		if (ptr[0] != 0)
			OS.LocalFree(ptr[0]);
		return buffer.toString(0, len).trim();
	}

	public static final String getRegQueryValue(int hKey, String strKey) throws IllegalArgumentException {

		String root;
		switch (hKey) {
		case COM.HKEY_CLASSES_ROOT:
			root = "HKEY_CLASSES_ROOT";
			break;
		case COM.HKEY_CURRENT_USER:
			root = "HKEY_CURRENT_USER";
			break;
		case COM.HKEY_LOCAL_MACHINE:
			root = "HKEY_LOCAL_MACHINE";
			break;
		default:
			throw new IllegalArgumentException("Root key: " + hKey);
		}

		if (strKey == null || strKey.length() <= 0)
			throw new IllegalArgumentException("strKey: " + strKey);

		TCHAR wstrKey = new TCHAR(0, strKey, true);
		int[] result = new int[1];
		int errCode = OS.RegOpenKeyEx(hKey, wstrKey, 0, OS.KEY_READ, result);
		if (errCode == COM.S_OK) {
			String value = null;
			int[] bufferSize = new int[1];
			// With no buffer and a null value name, this first call only reports the byte size of
			// the key's default value into bufferSize.
			errCode = OS.RegQueryValueEx(result[0], null, 0, null, (TCHAR) null, bufferSize);
			if (errCode == COM.S_OK) {
				// For example, 12 bytes with a 2-byte TCHAR gives 6 characters, and toJava then
				// drops the last one as the terminator, leaving 5.
				int len = bufferSize[0] / TCHAR.sizeof;
				if (len == 0) {
					value = "";
				} else {
					TCHAR buffer = new TCHAR(0, len);
					errCode = OS.RegQueryValueEx(result[0], null, 0, null, buffer, bufferSize);
					if (errCode == COM.S_OK) {
						value = toJava(buffer);
						if (LOG.isLoggable(Level.INFO)) {
							LOG.info("Read registry key " + root + "\\" + strKey + "=" + value);
						}
					} else {
						LOG.warning("RegQueryValueEx failed for key " + root + "\\" + strKey + " with error: "
								+ formatMessage(errCode));
					}
				}
			} else {
				LOG.warning("RegOpenKeyEx for size failed for key " + strKey + " with error: " + formatMessage(errCode));
			}
			// The key is closed whenever it was opened, and value stays null if either query
			// failed.
			if (result[0] != 0) {
				OS.RegCloseKey(result[0]);
			}
			return value;
		}

		if (LOG.isLoggable(Level.INFO)) {
			LOG.info("RegOpenKeyEx failed for key " + root + "\\" + strKey + " with error: " + formatMessage(errCode));
		}

		return null;
	}

	public static final String toJava(TCHAR pChars) {
		if (pChars == null) {
			return null;
		}
		return pChars.toString(0, Math.max(0, pChars.length() - 1));
	}

	public static final char[] toNative(String str) {
		if (str == null) {
			throw new NullPointerException("str");
		}
		int len = str.length();
		// The extra slot stays zero as the terminator, so "ab" becomes {'a','b',0}.
		char[] wstr = new char[len + 1];
		str.getChars(0, len, wstr, 0);
		return wstr;
	}

}
