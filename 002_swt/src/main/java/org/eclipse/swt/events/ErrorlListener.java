package org.eclipse.swt.events;

import org.eclipse.swt.internal.SWTEventListener;

/**
 * Classes which implement this interface provide methods
 * that deal with errors which occured in a browser.
 */
public interface ErrorlListener extends SWTEventListener {

/**
 * This event is sent as a result of an error occured in the browser whose
 * <code>error</code> field contains the error string.
 *
 * @param event the event which occurred
 */
public void errorOccured(ErrorEvent event);

}
