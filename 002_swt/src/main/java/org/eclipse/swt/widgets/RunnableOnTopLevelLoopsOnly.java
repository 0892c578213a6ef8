package org.eclipse.swt.widgets;

/**
 * Runnable that can say whether only top-level event loops may run it.
 */
public interface RunnableOnTopLevelLoopsOnly extends Runnable {

	/**
	 * Returns whether this runnable may only be run by top-level event loops.
	 */
	public boolean isRunnableOnTopLevelLoopsOnly();

}
