package org.eclipse.swt;

import java.awt.AWTException;
import java.awt.Robot;
import java.awt.image.BufferedImage;

import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.ViewForm;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.internal.DrawBorder;
import org.eclipse.swt.internal.win32.OS;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Tree;

/**
 * This class provides access to screen shots.
 */
public class ScreenShot {

  /**
   * Data key under which each child's screen shot is stored with setData, so the child keeps the
   * image until it is replaced or the child is disposed.
   */
  private static final String CONTROL_IMAGE_STRING =
    "CONTROL_IMAGE_B2AF7A88-AC01-4f15-AF08-9EED2914B906";

  /**
   * Disposes the image stored on a control when that control is disposed. It is shared by all
   * children and attached once per child.
   */
  private static DisposeListener disposeChildImageListener = new DisposeListener() {

    public void widgetDisposed( DisposeEvent e ) {
      Control control = ( Control )e.widget;
      // child was removed from his parent. Child is disposed
      Image ci =
        ( Image )control.getData( ScreenShot.CONTROL_IMAGE_STRING );
      if( ci != null && !ci.isDisposed() ) {
        // dispose image
        ci.dispose();
      }
    }
  };

  /**
   * The name of the screen shot image data.
   */
  public static final String CONTROL_IMAGE = CONTROL_IMAGE_STRING;

  static final int RIGHT_TO_LEFT = SWT.RIGHT_TO_LEFT;

  /**
   * Private constructor.
   */
  private ScreenShot() {
    // deny access to this constructor.
  }

  /**
   * Make the screen shot of the specified control.
   * 
   * @param control
   *            The control to shoot
   * @return The screen shot
   */
  public static Image makeShot( Control control ) {
    return makeShot( control, false );
  }

  /**
   * Make the screen shot of the specified control.
   * 
   * @param control
   *            The control to shoot.
   * @param includeBorder
   *            <code>true</code> if the border and margins of the control
   *            are included in the shot; otherwise <code>false</code>.
   * @return The screen shot
   */
  public static Image makeShot( Control control, boolean includeBorder ) {
    // Returns null for a zero-size control or when anything thrown is caught. Otherwise the caller
    // owns the returned image and must dispose it.
    boolean isBrowser = false;
    // The width and height of the control.
    int width = control.getSize().x;
    int height = control.getSize().y;
    // If one of this dimensions equals 0 then return null
    if( width == 0 || height == 0 ) {
      // An image cannot be created with a zero dimension, so nothing is drawn.
      return null;
    }
    // Return null if anything will go wrong
    Image image = null;
    // Released in the catch below when the shot fails.
    GC gc = null;
    Image childImage = null;
    // Hiding zero-size controls here lasts after the shot. Such controls fail the getVisible check
    // below and are never shot.
    try {
      // Fix all empty controls
      fixEmptyControls( control );
      // Create new image instance
      if( includeBorder ) {
        image = new Image( Display.getCurrent(), width, height );
      } else {
        // Without the border the image covers only the area inside border and margins. For
        // example, 100x50 with border 2 and margins of 3 gives 90x40.
        Rectangle e = getInnerBounds(control);
        image = new Image( Display.getCurrent(), e.width, e.height );
      }
      // Create new gc instance and paint
      gc = new GC( image );
      isBrowser = ( control instanceof Browser );
      if( isBrowser ) {
        // this is a Browser
        internalMakeShot( control.handle, gc.handle );
      } else if( ( control instanceof Canvas && !( control instanceof Shell ) )
                 || control instanceof CTabFolder
                 || control instanceof ViewForm ) {
        gc.setFont( control.getFont() );
        // this is Canvas. Send a paint event and go on.
        Event event = new Event();
        event.gc = gc;
        event.setBounds( new Rectangle( 0, 0, width, height ) );
        control.notifyListeners( SWT.Paint, event );
        internalMakeShot( control.handle, gc.handle );
      } else if( ( control instanceof Table ) ||
                  control.getClass().getName().equals( "org.eclipse.swt.custom.TableTree" ) ||
                 ( control instanceof Spinner || control instanceof CCombo ) ) {
        // This is table. Send it a message to paint headers and items.
        internalMakeShot( control.handle, gc.handle );
      } else {
       // Send control a paint message.
        internalMakeShot( control.handle, gc.handle );
      }
      // Is this composite? If yes then make shots with child controls.
      if( control instanceof Composite && !isBrowser ) {
        // Take a screen shot for every control. Put every screen shot above
        // composite's screen shot in order to preserve Z-order of the controls.
        Point controlOrigin = control.getLocation();
        // Special case for shell.
        if( !( control instanceof Shell ) ) {
          // control's parent is always Composite.
          controlOrigin = control.getParent().toDisplay( controlOrigin );
        }
        // clientOrigin minus controlOrigin is the offset from the control's outer corner to its
        // client origin. A Shell's location is already in display coordinates.
        Point clientOrigin = control.toDisplay( new Point( 0, 0 ) );
        // Control is composite. Paint its children.
        Composite composite = ( Composite )control;
        Rectangle ca = composite.getClientArea();
        Control[] children = composite.getChildren();
        // The loop draws the last child first, so children earlier in the array end up on top.
        for( int i = 0; i < children.length; i++ ) {
          // get every child. The children in the array are
          // in wrong Z-order so loop it from the end
          Control child = children[children.length - 1 - i];
          if( child.getVisible() ) {
            // make the screen shot and add it to the composite's image.
            childImage = makeShot( child, true );
            if ( childImage != null ) {
              // get the coordinates of te child
              int x =    clientOrigin.x
                       - controlOrigin.x
                       + child.getLocation().x
                       - child.getParent().getBorderThick()
                       - child.getParent().getMarginLeft();
              int y =    clientOrigin.y
                       - controlOrigin.y
                       + child.getLocation().y
                       - child.getParent().getBorderThick()
                       - child.getParent().getMarginTop();
              // get width and height of the child
              int w = 0;
              int h = 0;
              Rectangle childBounds = childImage.getBounds();
              if( composite instanceof Group ) {
                // For a Group the client offset is counted twice in the limit. Otherwise the child
                // is clipped to the right edge of the client area: ca.x 2, ca.width 96 and a
                // 60-wide child at x 50 gives min(60, 48) = 48.
                w = Math.min( childBounds.width, ca.width + 2*ca.x - child.getLocation().x );
                h = Math.min( childBounds.height, ca.height + 2*ca.y - child.getLocation().y );
              } else {
                w = Math.min( childBounds.width,
                              ca.width + ca.x - child.getLocation().x );
                h = Math.min( childBounds.height,
                              ca.height + ca.y - child.getLocation().y );
              }
              // A child lying past the client area gives a negative size, which is clamped to
              // zero.
              w = Math.max(w, 0);
              h = Math.max(h, 0);
              // test for RTL locale and fix the coordinates.
              if( ( control.getStyle() & RIGHT_TO_LEFT ) == RIGHT_TO_LEFT ) {
                x = clientOrigin.x
                    - controlOrigin.x
                    - child.getLocation().x
                    - child.getSize().x;
              }
              // draw the image
              if( child instanceof Tree ) {
                Tree tree = ( Tree )child;
                // the tree? Ok, if has header then shift it under header height
                boolean visible = tree.getHeaderVisible();
                // With a header of height 20 the child is drawn 22 lower and 2 further in, and is
                // 4 narrower and 24 shorter, but not below zero.
                if( visible ) {
                  int hh = tree.getHeaderHeight();
                  x += 2;
                  y += hh + 2;
                  w = Math.max( w - 4, 0 );
                  h = Math.max( h - ( hh + 2 + 2 ), 0 );
                }
                gc.drawImage( childImage, 0, 0, w, h, x, y, w, h );
              } else {
                gc.drawImage( childImage, 0, 0, w, h, x, y, w, h );
              }
              // save the child's Image
              if ( child.getData( CONTROL_IMAGE_STRING ) == null ) {
                child.addDisposeListener( disposeChildImageListener );
              }
              // The child owns its stored image, so the previous one is disposed before it is
              // replaced.
              Image ci = ( Image )child.getData( CONTROL_IMAGE_STRING );
              if( ci != null && !ci.isDisposed() ) {
                // dispose previous image
                ci.dispose();
              }
              child.setData( CONTROL_IMAGE_STRING, childImage );
              childImage = null;
            }
          }
        }
      }
      // Copies the painted inner content, refills the full control area, redraws the content
      // shifted by border and margin, then draws border and margins around it.
      if( includeBorder ) {
        Rectangle e = getInnerBounds( control );
        // An empty or negative inner area cannot back an image, so the content shift is skipped
        // and only the border is drawn.
        if( e.width > 0 && e.height > 0 ) {
          Image borderImage = new Image( Display.getCurrent(),
                                         e.width,
                                         e.height );
          gc.copyArea( borderImage, 0, 0 );
          gc.setBackground( control.getParent().getBackground() );
          gc.fillRectangle( 0,
                            0,
                            control.getBounds().width,
                            control.getBounds().height );
          gc.drawImage( borderImage,
                        control.getBorderThick() + control.getMarginLeft(),
                        control.getBorderThick() + control.getMarginTop() );
          borderImage.dispose();
        } // if( e.width > 0 && e.height > 0 )
        // The border is drawn in image coordinates, starting at the origin.
        e = control.getBounds();
        e.x = 0;
        e.y = 0;
        DrawBorder.drawBorderAndMargin( gc,
                                        e,
                                        control.getBorderThick(),
                                        control.getBorderColor(),
                                        control.getBorderStyle(),
                                        control.getMarginTop(),
                                        control.getMarginBottom(),
                                        control.getMarginLeft(),
                                        control.getMarginRight(),
                                        control.getBackground() );
      } // if( includeBorder )
      gc.dispose();
      return image;
    } catch( Throwable exception ) {
      // Fails? Release what was made and return null.
      if( childImage != null ) {
        childImage.dispose();
      }
      if( gc != null ) {
        gc.dispose();
      }
      if( image != null ) {
        image.dispose();
      }
      return null;
    }
  }

  /**
   * Captures screen pixels of the rectangle in screen coordinates. The Robot constructor throws
   * AWTException where low-level screen access is not allowed.
   */
  public static BufferedImage makeAwtShot( final java.awt.Rectangle r )
    throws AWTException
  {
    Robot robot = new Robot();
    return robot.createScreenCapture( r );
  }

  public static BufferedImage makeAwtShot( final int x,
                                               final int y,
                                               final int width,
                                               final int height )
    throws AWTException
  {
    return makeAwtShot( new java.awt.Rectangle( x, y, width, height ) );
  }

  /**
   * Workaround. Hide all empty controls so that they are not painted.
   * 
   * @param control
   *            Control to fix.
   */
  private static void fixEmptyControls( Control control ) {
    // A zero-size control is hidden and its children are left untouched. Otherwise every
    // descendant is checked.
    Rectangle bounds = control.getBounds();
    if( bounds.width == 0 || bounds.height == 0 ) {
      // The width or height of the control == 0 so hide it
      control.setVisible( false );
    } else {
      if( control instanceof Composite ) {
        Composite composite = ( Composite )control;
        Control[] children = composite.getChildren();
        for( int i = 0; i < children.length; i++ ) {
          Control child = children[i];
          fixEmptyControls( child );
        }
      }
    }
  }

  /**
   * Asks the window to paint its non-client area, background, client area and child windows into
   * the given device context.
   */
  private static void internalMakeShot( final int hWnd, final int hDC ) {
    OS.SendMessage( hWnd, OS.WM_PRINT, hDC, OS.PRF_NONCLIENT | OS.PRF_CLIENT | OS.PRF_ERASEBKGND | OS.PRF_CHILDREN );
  }
  
  /**
   * Bounds inside border and margins, in the parent's coordinates. Width loses 2 * border + left +
   * right margins and may end up zero or negative.
   */
  private static Rectangle getInnerBounds( final Control control ) {
    Rectangle innerBounds = control.getBounds();
    innerBounds.x += control.getBorderThick() + control.getMarginLeft();
    innerBounds.y += control.getBorderThick() + control.getMarginTop();
    innerBounds.width -=    2 * control.getBorderThick()
                         + control.getMarginLeft()
                         + control.getMarginRight();
    innerBounds.height -=    2 * control.getBorderThick()
                          + control.getMarginTop()
                          + control.getMarginBottom();
    return innerBounds;
  }
}
