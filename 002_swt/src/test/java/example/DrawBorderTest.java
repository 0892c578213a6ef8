/*
 * Tests DrawBorder.drawBorderAndMargin by painting into an offscreen white image with a red border
 * and blue margins, then reading single pixel colours back. The display and colours are created
 * once for all tests, and the display is disposed after them. The draw method records the GC's
 * final line width, so tests can check how an oversized border or margin was reduced.
 */
package example;

import static org.junit.Assert.assertEquals;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.internal.DrawBorder;
import org.eclipse.swt.widgets.Display;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class DrawBorderTest {
  private static final RGB WHITE = new RGB( 255, 255, 255 );
  private static final RGB RED = new RGB( 255, 0, 0 );
  private static final RGB BLUE = new RGB( 0, 0, 255 );

  private static Display display;
  private static Color red;
  private static Color blue;
  /**
   * The line width the GC was left with by the most recent draw call. It is only meaningful after
   * draw.
   */
  private int lineWidth;

  @BeforeClass
  public static void openDisplay() {
    display = new Display();
    red = new Color( RED );
    blue = new Color( BLUE );
  }

  @AfterClass
  public static void closeDisplay() {
    display.dispose();
  }

  /** Draws on a white width x height image and returns its pixels. */
  private ImageData draw( final int width, final int height, final int border, final int margin ) {
    Image image = new Image( display, width, height );
    GC gc = new GC( image );
    gc.setBackground( display.getSystemColor( SWT.COLOR_WHITE ) );
    gc.fillRectangle( 0, 0, width, height );
    DrawBorder.drawBorderAndMargin( gc, new Rectangle( 0, 0, width, height ), border, red,
                                    SWT.LINE_SOLID, margin, margin, margin, margin, blue );
    lineWidth = gc.getLineWidth();
    gc.dispose();
    ImageData data = image.getImageData();
    image.dispose();
    return data;
  }

  private static void assertPixels( final ImageData data, final RGB rgb, final int... xy ) {
    for( int i = 0; i < xy.length; i += 2 ) {
      // The xy array holds x,y pairs, so it must have an even length. Each raw pixel value is
      // mapped to an RGB through the image's palette.
      RGB actual = data.palette.getRGB( data.getPixel( xy[ i ], xy[ i + 1 ] ) );
      assertEquals( "pixel " + xy[ i ] + "," + xy[ i + 1 ], rgb, actual );
    }
  }

  @Test
  public void drawsBorderThenMarginsAndLeavesTheInside() {
    ImageData data = draw( 40, 30, 2, 3 );
    // With a 40x30 image, border 2 and margin 3, rows 0–1 are red and rows 2–4 are blue. White
    // begins at row 5. On the right edge, x 38–39 is red, 35–37 is blue and 34 is white.
    assertPixels( data, RED, 20, 0, 20, 1, 0, 15, 1, 15, 38, 15, 39, 15, 20, 28, 20, 29 );
    assertPixels( data, BLUE, 20, 2, 20, 4, 2, 15, 4, 15, 35, 15, 37, 15, 20, 25, 20, 27 );
    assertPixels( data, WHITE, 20, 5, 5, 15, 34, 15, 20, 24, 20, 15 );
  }

  @Test
  public void tooThickBorderBecomesHalfTheSmallerSideWithoutMargins() {
    ImageData data = draw( 20, 10, 8, 1 );
    // A border of 8 is too thick for a 10-pixel height, so it becomes 10/2 = 5. Five pixels from
    // each side fill the whole height, which is why even the centre pixels are red.
    assertEquals( 5, lineWidth );
    assertPixels( data, RED, 0, 0, 10, 5, 19, 9, 4, 2, 15, 7 );
  }

  @Test
  public void marginsThatDoNotFitBecomeHalfTheSmallerInnerSide() {
    ImageData data = draw( 40, 20, 2, 20 );
    // The inner area after the 2-pixel border is 36x16. A margin of 20 does not fit, so it becomes
    // 16/2 = 8, and 8 from each side fills the inside with blue.
    assertEquals( 8, lineWidth );
    assertPixels( data, RED, 20, 0, 20, 1, 0, 10, 39, 10, 20, 18, 20, 19 );
    assertPixels( data, BLUE, 20, 2, 20, 10, 20, 17, 2, 10, 37, 10 );
  }
}
