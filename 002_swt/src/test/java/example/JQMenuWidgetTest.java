/*
 * Shows that an anonymous JQMenuWidget subclass can be created outside SWT's packages and keeps
 * its display and POP_UP style. An anonymous direct Widget subclass made the same way fails with
 * ERROR_INVALID_SUBCLASS. The display is disposed in finally so a failing assertion does not leak
 * it.
 */
package example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.JQMenuWidget;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Widget;
import org.junit.Test;

public class JQMenuWidgetTest {
  @Test
  public void subclassOutsideSwtCanBeCreatedWherePlainWidgetIsRefused() {
    Display display = new Display();
    try {
      Shell shell = new Shell( display );
      Widget menu = new JQMenuWidget( shell, SWT.POP_UP ) {};
      assertSame( display, menu.getDisplay() );
      assertEquals( SWT.POP_UP, menu.getStyle() );
      try {
        new Widget( shell, SWT.NONE ) {};
        fail( "a plain Widget subclass was created outside SWT" );
      } catch( SWTException e ) {
        assertEquals( SWT.ERROR_INVALID_SUBCLASS, e.code );
      }
    } finally {
      display.dispose();
    }
  }
}
