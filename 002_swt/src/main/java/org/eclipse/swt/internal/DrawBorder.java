/*
 * Paints a control's border and margins onto a GC inside the given bounds; ScreenShot.makeShot
 * calls it with the control's bounds moved to 0,0 after drawing the inner content. The border is
 * one rectangle stroked with a line as wide as the border, so its stroke sits centred on a
 * rectangle inset by half the thickness. Each margin is one thick line in the background colour,
 * drawn just inside the border. When border or margins do not fit in the bounds, they are shrunk
 * first. GC foreground, line style and line width are changed in place and not restored.
 */
package org.eclipse.swt.internal;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;

public class DrawBorder {
  public static void drawBorderAndMargin( final GC gc,
                                          final Rectangle bounds,
                                           final int borderThick,
                                           final Color borderColor,
                                           final int borderStyle,
                                           final int marginTop,
                                           final int marginBottom,
                                           final int marginLeft,
                                           final int marginRight,
                                           final Color backgroundColor )
  {
    Rectangle borderBounds = null;

    int top = marginTop;
    int bottom = marginBottom;
    int left = marginLeft;
    int right = marginRight;
    
    // Calculate dimensions of the Rectangle used to draw
    // border.
    borderBounds = new Rectangle( bounds.x + ( borderThick / 2 ),
                                  bounds.y + ( borderThick / 2 ),
                                  bounds.width - borderThick,
                                  bounds.height - borderThick );
    // With bounds 10x6 and borderThick 4, 8 > 6, so bw is 3: the rectangle is inset by 1 and sized
    // 7x3, and it is stroked 3 wide.
    if ( ( 2 * borderThick ) > Math.min( bounds.width, bounds.height ) ) {
      // The border is too thick for the bounds, so shrink it to fit.
      int bw = ( Math.min( bounds.width, bounds.height ) ) / 2;
      borderBounds = new Rectangle( bounds.x + ( bw / 2 ),
                                    bounds.y + ( bw / 2 ),
                                    bounds.width - bw,
                                    bounds.height - bw );

      // There is no space to draw margins.
      right = 0;
      // A border this thick fills the bounds, so every margin is dropped and the margin block
      // below is skipped.
      left = 0;
      bottom = 0;
      top = 0;
      
    } else {
      // detect if there is no space for margin and shrink
      // margins to fit the space inside the border
      if (    ( ( 2 * borderThick ) + marginLeft + marginRight ) > bounds.width
           || ( ( 2 * borderThick ) + marginTop + marginBottom )
              > bounds.height )
      {
        // All four margins become half the smaller inner side; bounds 20x10, border 2 and top and
        // bottom margins 4 need 12 > 10, so each margin is min(16, 6) / 2 = 3.
        int margin = Math.min( bounds.width - ( 2 * borderThick ),
                                 bounds.height - ( 2 * borderThick ) )
                     / 2;
        right = margin;
        left = margin;
        bottom = margin;
        top = margin;
      } // if ( ( ( 2 * borderThick ) + marginLeft + marginRight ) > bounds.width...
    } // if ( ( 2 * borderThick ) > Math.min( bounds.width, bounds.height ) )
    
    if( borderThick > 0 ) {
      // The GC is only changed when its current value differs.
      if(    borderColor != null
          && !borderColor.isDisposed()
          && !borderColor.equals( gc.getForeground() ) )
      {
        gc.setForeground( borderColor );
      }
      if( borderStyle != gc.getLineStyle() ) {
        gc.setLineStyle( borderStyle );
      }
      // The same too-thick test as above picks a line width that matches the rectangle chosen
      // there.
      if( ( 2 * borderThick ) > Math.min( bounds.width, bounds.height ) ) {
        int bw = ( Math.min( bounds.width, bounds.height ) ) / 2;
        if( gc.getLineWidth() != bw ) {
          gc.setLineWidth( bw );
        }
      } else {
        if( gc.getLineWidth() != borderThick ) {
          gc.setLineWidth( borderThick );
        }
      }
      gc.drawRectangle( borderBounds );
    }
    // Margin lines are drawn in the background colour with solid lines, whatever the border style
    // was.
    if( top + bottom + left + right > 0 ) {
      if( !backgroundColor.equals( gc.getForeground() ) ) {
        gc.setForeground( backgroundColor );
      }
      if( SWT.LINE_SOLID != gc.getLineStyle() ) {
        gc.setLineStyle( SWT.LINE_SOLID );
      }

      // The area just inside the border, where the margin lines are placed.
      Rectangle borderRect = new Rectangle( bounds.x + borderThick,
                                            bounds.y + borderThick,
                                            bounds.width - ( 2 * borderThick ),
                                            bounds.height
                                              - ( 2 * borderThick ) );

      // A line of width n straddles its path, so the bottom and right lines sit ceil(n / 2) inside
      // the edge; for n = 3 that is 2, while the top and left lines use n / 2 = 1 from their edge.
      int halfBottom = ( int )Math.ceil( ( double )bottom / 2 );
      int halfRight = ( int )Math.ceil( ( double )right / 2 );

      // Margins
      drawMargin( gc,
                  top,
                  borderRect.x,
                  borderRect.y + ( top / 2 ),
                  borderRect.x + borderRect.width - ( top == 1 ? 1 : 0 ),
                  borderRect.y + ( top / 2 ) );
      drawMargin( gc,
                  bottom,
                  borderRect.x,
                  borderRect.y + borderRect.height - halfBottom,
                  borderRect.x + borderRect.width - ( bottom == 1 ? 1 : 0 ),
                  borderRect.y + borderRect.height - halfBottom );
      drawMargin( gc,
                  left,
                  borderRect.x + ( left / 2 ),
                  borderRect.y,
                  borderRect.x + ( left / 2 ),
                  borderRect.y + borderRect.height - ( left == 1 ? 1 : 0 ) );
      drawMargin( gc,
                  right,
                  borderRect.x + borderRect.width - halfRight,
                  borderRect.y,
                  borderRect.x + borderRect.width - halfRight,
                  borderRect.y + borderRect.height - ( right == 1 ? 1 : 0 ) );
    } // if ( top + bottom + left + right > 0 )
  }

  /**
   * Skips zero margins and sets the line width to the margin, so the line fills the margin's
   * depth.
   */
  private static void drawMargin( final GC gc,
                                  final int margin,
                                  final int x1,
                                  final int y1,
                                  final int x2,
                                  final int y2 )
  {
    if( margin > 0 ) {
      if( gc.getLineWidth() != margin ) {
        gc.setLineWidth( margin );
      }
      gc.drawLine( x1, y1, x2, y2 );
    }
  }
}
