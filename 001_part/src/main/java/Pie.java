/*
 * Opens a 200 by 175 window showing an image loaded from beside this class, and exits when it
 * closes.
 */
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;

public class Pie {
    public static void main(String[] args) {
        JFrame frame = new JFrame("Pie!");
        frame.setSize(200, 175);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        // Passing null centers the window on the screen.
        frame.setLocationRelativeTo(null);
        ImageIcon icon = new ImageIcon(Pie.class.getResource("key-lime.jpg"));
        frame.add(new JLabel(icon));
        frame.setVisible(true);
    }
}
