/*
 * Widget base whose empty checkSubclass override lets classes outside the SWT package extend it.
 */
package org.eclipse.swt.widgets;

public abstract class JQMenuWidget extends Widget{

	public JQMenuWidget(){
		
	}

	public JQMenuWidget(Widget parent, int style) {
		super(parent, style);
	}
	
	/**
	 * java的方法检查，影响拓展jqMenu
	 */
	protected void checkSubclass () {
	}
}
