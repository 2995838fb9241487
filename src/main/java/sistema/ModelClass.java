package sistema;

import java.util.HashSet;
import java.util.Set;
import javax.swing.table.DefaultTableModel;

/**
 * Table model of a grid whose only editable cells are those of the columns given to setEditable.
 */
public class ModelClass extends DefaultTableModel {

    /**
     * No column is editable until setEditable adds it; adding the same column twice changes
     * nothing.
     */
    private final Set<Integer> editables = new HashSet<Integer>();

    public void setEditable(int columna) {
        editables.add(columna);
    }

    public void removeAllRows() {
        // This drops the rows and keeps the columns.
        setRowCount(0);
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return editables.contains(column);
    }
}
