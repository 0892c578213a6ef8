/*
 * Runs Pie's main method, then checks on the Swing event thread that a visible JFrame exists with
 * the expected title and size. Its first content component must be a label whose icon finished
 * loading with a nonzero size. The frame is disposed afterwards so it does not outlive the test.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Frame;
import java.awt.MediaTracker;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import org.junit.Test;

public class PieTest {
    @Test
    public void mainShowsThePictureInItsWindow() throws Exception {
        Pie.main(new String[0]);
        // invokeAndWait waits until these checks have run. A failed assertion is rethrown wrapped
        // in an InvocationTargetException, which still fails the test.
        SwingUtilities.invokeAndWait(() -> {
            JFrame frame = null;
            for (Frame f : Frame.getFrames()) {
                // If several JFrames are visible, the last one in the list wins.
                if (f.isVisible() && f instanceof JFrame) {
                    frame = (JFrame) f;
                }
            }
            assertNotNull("no window shown", frame);
            try {
                assertEquals("Pie!", frame.getTitle());
                assertEquals(200, frame.getWidth());
                assertEquals(175, frame.getHeight());
                Component label = frame.getContentPane().getComponent(0);
                ImageIcon icon = (ImageIcon) ((JLabel) label).getIcon();
                assertEquals(MediaTracker.COMPLETE, icon.getImageLoadStatus());
                assertTrue(icon.getIconWidth() > 0 && icon.getIconHeight() > 0);
            } finally {
                frame.dispose();
            }
        });
    }
}
