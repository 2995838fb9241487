package sistema;

import TableModel.ListTableModel;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Opens the JDBC connection from the settings file conexion.properties on the classpath (keys
 * db.url, db.user, db.password and id_empresa); a system property of the same name overrides each
 * key. Runs the queries of the logic classes.
 */
public class Conexion {

    /**
     * If reading the file fails, the error is only logged, and keys the file did not give resolve
     * from system properties alone, or to null.
     */
    private static final Properties CONFIG = new Properties();

    static {
        try (InputStream in = Conexion.class.getResourceAsStream("/conexion.properties")) {
            CONFIG.load(in);
        } catch (IOException ex) {
            Logger.getLogger(Conexion.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * The value of a setting: the system property of that name, else the settings file's.
     */
    public static String getPropiedad(String clave) {
        // Null when neither a system property nor the file gives the key.
        return System.getProperty(clave, CONFIG.getProperty(clave));
    }

    public static Connection getConnection() throws SQLException {
        return DriverManager.getConnection(getPropiedad("db.url"), getPropiedad("db.user"), getPropiedad("db.password"));
    }

    /**
     * The rows of a query. A SQLException is logged and gives an empty model.
     */
    public static ListTableModel consultar(String sql) {
        // Each query opens its own connection and closes it, with the statement and the result
        // set, before returning.
        try (Connection cn = getConnection();
                PreparedStatement ps = cn.prepareStatement(sql);
                ResultSet rs = ps.executeQuery()) {
            // The model copies every row here, so it stays readable after the try closes the
            // result set.
            return new ListTableModel(rs);
        } catch (SQLException ex) {
            Logger.getLogger(Conexion.class.getName()).log(Level.SEVERE, null, ex);
            return new ListTableModel();
        }
    }
}
