package Common;

import TableModel.ListTableModel;
import java.util.ArrayList;
import java.util.List;
import sistema.Conexion;

/**
 * The series configurations of the database.
 */
public class LSeries {

    /**
     * Every series configuration, active or not, in id order. An empty list when the query fails.
     */
    public static List<ESeries> Series() {
        // Rows are sorted by id_serie, which is not selected, and no estado filter is applied, so
        // inactive rows stay in the list.
        ListTableModel tbl = Conexion.consultar("select id_comprobante, id_empresa, id_tranzaccion, serie, plantilla from configserie order by id_serie");
        List<ESeries> lista = new ArrayList<ESeries>();
        for (int i = 0; i < tbl.getRowCount(); i++) {
            // Both id columns must arrive as Integer and no column may be null, or the whole read
            // throws instead of skipping the row.
            lista.add(new ESeries((Integer) tbl.getValueAt(i, 0), (Integer) tbl.getValueAt(i, 1),
                    tbl.getValueAt(i, 2).toString(), tbl.getValueAt(i, 3).toString(), tbl.getValueAt(i, 4).toString()));
        }
        return lista;
    }
}
