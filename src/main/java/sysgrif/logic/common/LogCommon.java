package sysgrif.logic.common;

import Common.IdSeries;
import TableModel.ListTableModel;
import sistema.Conexion;

/**
 * Reads the configuration shared by the screens.
 */
public class LogCommon {

    /**
     * Series configurations under the condition, kept as given.
     */
    public ListTableModel V_CONFIGSERIES(IdSeries IdSer) {
        // A condition the database rejects gives an empty model rather than an exception.
        return Conexion.consultar("select * from v_configseries " + IdSer.getCondicion());
    }
}
