package Components;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.EventObject;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * JTable whose cell editor's text is selected whole when editing starts, so typing replaces it.
 */
public class RTable extends JTable {

    /**
     * Both flags start false, so starting an edit selects nothing until a setter turns it on.
     */
    private boolean selectAllForEdit;
    private boolean selectAllForKeyEvent;

    /**
     * Select the editor's text when editing starts by a click or a call.
     */
    public void setSelectAllForEdit(boolean selectAllForEdit) {
        this.selectAllForEdit = selectAllForEdit;
    }

    /**
     * Select the editor's text when editing starts by a key typed in the grid.
     */
    public void setSelectAllForKeyEvent(boolean selectAllForKeyEvent) {
        this.selectAllForKeyEvent = selectAllForKeyEvent;
    }

    @Override
    public boolean editCellAt(int row, int column, EventObject e) {
        boolean result = super.editCellAt(row, column, e);
        // A programmatic edit passes a null event and so follows selectAllForEdit; editors that
        // are not text components are left as they are.
        if (result && getEditorComponent() instanceof JTextComponent
                && (e instanceof KeyEvent ? selectAllForKeyEvent : selectAllForEdit)) {
            final JTextComponent editor = (JTextComponent) getEditorComponent();
            if (e instanceof MouseEvent) {
                // The click is passed on to the editor after this and moves its caret, so the
                // text is selected once the click is done.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        editor.selectAll();
                    }
                });
            } else {
                // Started by a key or by a call, the text is selected at once; a key typed in the
                // grid then replaces it.
                editor.selectAll();
            }
        }
        return result;
    }
}
