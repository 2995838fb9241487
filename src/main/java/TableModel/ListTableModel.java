/*
 * Copies every row of a JDBC result set into memory when it is built, so the model stays readable
 * after the statement and connection are closed. The no-argument form has zero rows and zero
 * columns.
 */
package TableModel;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import javax.swing.table.AbstractTableModel;

/**
 * Read-only table model of the rows that a query returned; columns are read by position.
 */
public class ListTableModel extends AbstractTableModel {

    private final List<Object[]> filas = new ArrayList<Object[]>();
    private int columnas;

    /**
     * A model with no rows.
     */
    public ListTableModel() {
    }

    public ListTableModel(ResultSet rs) throws SQLException {
        columnas = rs.getMetaData().getColumnCount();
        while (rs.next()) {
            Object[] fila = new Object[columnas];
            for (int c = 0; c < columnas; c++) {
                // JDBC numbers columns from 1, so array slot c holds result column c + 1.
                fila[c] = rs.getObject(c + 1);
            }
            filas.add(fila);
        }
    }

    @Override
    public int getRowCount() {
        return filas.size();
    }

    @Override
    public int getColumnCount() {
        return columnas;
    }

    @Override
    public Object getValueAt(int row, int col) {
        return filas.get(row)[col];
    }
}
