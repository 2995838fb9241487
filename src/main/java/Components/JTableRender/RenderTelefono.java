package Components.JTableRender;

import java.awt.Color;
import java.awt.Component;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Cell renderer whose row style follows the row's estado column: estado 1 (active) keeps the
 * normal colours, any other value shows the row in red.
 */
public class RenderTelefono extends DefaultTableCellRenderer {

    private final int columnaEstado;

    /**
     * @param columnaEstado model index of the estado column
     */
    public RenderTelefono(int columnaEstado) {
        this.columnaEstado = columnaEstado;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // The value is compared as text, so an Integer 1 and the string "1" both count as active;
        // a null reads as "null" and shows red.
        boolean activo = "1".equals(String.valueOf(table.getModel().getValueAt(row, columnaEstado)));
        // The colour is set on every call because one renderer component paints every cell;
        // without this, a red row would leave its colour on the next.
        setForeground(!activo ? Color.RED : isSelected ? table.getSelectionForeground() : table.getForeground());
        return this;
    }
}
