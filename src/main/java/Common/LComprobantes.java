package Common;

import TableModel.ListTableModel;
import java.util.ArrayList;
import java.util.List;
import sistema.Conexion;

/**
 * The comprobante types of the database.
 */
public class LComprobantes {

    /**
     * Every comprobante type, in id order. An empty list when the query fails.
     */
    public static List<EDocumento> Documentos() {
        ListTableModel tbl = Conexion.consultar("select id_comprobante, descripcion_corta from comprobante order by id_comprobante");
        List<EDocumento> lista = new ArrayList<EDocumento>();
        for (int i = 0; i < tbl.getRowCount(); i++) {
            // The id column must come back as an Integer and neither column may be null, or the
            // cast or the toString throws.
            lista.add(new EDocumento((Integer) tbl.getValueAt(i, 0), tbl.getValueAt(i, 1).toString()));
        }
        return lista;
    }
}
