package sysgrif.logic.almacen;

import TableModel.ListTableModel;
import sistema.Conexion;
import sistema.IdSistema;

/**
 * Reads the delivery guides and their lines.
 */
public class LogGuiaventas {

    /**
     * Guide headers under the condition, kept as given.
     */
    public ListTableModel v_guiaremisionventa(IdSistema IdS) {
        // The condition follows the view name after one space, so it must begin with its own
        // where; an empty one returns every row.
        return Conexion.consultar("select * from v_guiaremisionventa " + IdS.getCondicion());
    }

    /**
     * Guide lines under the condition, kept as given.
     */
    public ListTableModel V_DETGUIAVENTA(IdSistema IdS) {
        return Conexion.consultar("select * from v_detguiaventa " + IdS.getCondicion());
    }
}
