/*
 * Opens a window whose canvas calls DrawBorder.drawBorderAndMargin on every paint event. It draws
 * a dark green border of the chosen thickness, with yellow margins inside it, within the canvas's
 * current client area. Numeric arguments override the defaults in order. The SWT event loop then
 * runs until the shell is closed, and the display is freed.
 */
package example;

import org.eclipse.swt.SWT;
import org.eclipse.swt.internal.DrawBorder;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Shows a box drawn by DrawBorder.drawBorderAndMargin.
 * Arguments: border thickness, then margins top, bottom, left, right (defaults 4 and 6).
 */
public class BorderBox {
  public static void main( final String[] args ) {
    final int[] values = { 4, 6, 6, 6, 6 };
    // Missing arguments keep their defaults and extra ones are ignored. A non-numeric argument
    // makes parseInt throw before any window opens. For example, arguments "2 8" give values 2, 8,
    // 6, 6, 6.
    for( int i = 0; i < args.length && i < values.length; i++ ) {
      values[ i ] = Integer.parseInt( args[ i ] );
    }
    Display display = new Display();
    Shell shell = new Shell( display );
    shell.setText( "DrawBorder" );
    shell.setLayout( new FillLayout() );
    Canvas canvas = new Canvas( shell, SWT.NONE );
    canvas.setBackground( display.getSystemColor( SWT.COLOR_WHITE ) );
    // The client area is read again on each paint, so resizing the shell redraws the box at the
    // new size.
    canvas.addPaintListener( e -> DrawBorder.drawBorderAndMargin( e.gc,
                                                                  canvas.getClientArea(),
                                                                  values[ 0 ],
                                                                  display.getSystemColor( SWT.COLOR_DARK_GREEN ),
                                                                  SWT.LINE_SOLID,
                                                                  values[ 1 ],
                                                                  values[ 2 ],
                                                                  values[ 3 ],
                                                                  values[ 4 ],
                                                                  display.getSystemColor( SWT.COLOR_YELLOW ) ) );
    shell.setSize( 240, 180 );
    shell.open();
    while( !shell.isDisposed() ) {
      if( !display.readAndDispatch() ) {
        display.sleep();
      }
    }
    display.dispose();
  }
}
