/*
 * Base runnable that by default reports it may run only on top-level event loops; subclasses
 * supply run.
 */
package org.eclipse.swt.widgets;

public abstract class RunnableOnTopLevelLoopsOnlyAdapter implements RunnableOnTopLevelLoopsOnly {

	@Override
	public boolean isRunnableOnTopLevelLoopsOnly() {
		return true;
	}

}
