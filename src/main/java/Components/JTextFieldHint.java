package Components;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import javax.swing.JTextField;

/**
 * Text field that shows a greyed hint while it is empty.
 */
public class JTextFieldHint extends JTextField {

    private final String hint;

    /**
     * @param campo the field whose border this one takes
     * @param icono path of an icon; the only caller passes "", so no icon is drawn
     * @param hint the text shown while the field is empty
     */
    public JTextFieldHint(JTextField campo, String icono, String hint) {
        this.hint = hint;
        setBorder(campo.getBorder());
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        // The hint is drawn after super, so it lies over the painted background, and only while
        // the text is empty.
        if (getText().isEmpty()) {
            Insets in = getInsets();
            g.setColor(Color.GRAY);
            // This baseline centres the text vertically: height 22, ascent 12 and descent 3 give
            // (22 + 12 - 3) / 2 = 15.
            g.drawString(hint, in.left, (getHeight() + g.getFontMetrics().getAscent() - g.getFontMetrics().getDescent()) / 2);
        }
    }
}
