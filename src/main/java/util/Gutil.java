package util;

import java.awt.Color;
import java.awt.Component;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableColumn;
import sistema.Conexion;

/**
 * Look and format helpers shared by the screens.
 */
public class Gutil {

    /**
     * Flat look of a table and its scroll pane: no vertical lines, light grid, white background.
     */
    public void MetroTableUI(JTable tabla, JScrollPane scroll) {
        tabla.setRowHeight(22);
        tabla.setShowVerticalLines(false);
        tabla.setGridColor(new Color(230, 230, 230));
        scroll.setBorder(BorderFactory.createEmptyBorder());
        scroll.getViewport().setBackground(Color.WHITE);
    }

    /**
     * Flat look of the buttons of a panel.
     */
    public void MetroButton(JPanel panel) {
        // Only direct children are styled; buttons inside nested panels keep their look.
        for (Component c : panel.getComponents()) {
            if (c instanceof JButton) {
                ((JButton) c).setContentAreaFilled(false);
                ((JButton) c).setFocusPainted(false);
            }
        }
    }

    /**
     * Money text with thousands separators and two decimals: "1234.5" gives "1,234.50".
     */
    public String FormatMoney(String valor) {
        // Locale.US fixes the separators whatever the default locale, BigDecimal keeps the text
        // exact, and ties round half-even, so "1.005" gives "1.00" and "1.015" gives "1.02". Text
        // that is not a number throws NumberFormatException.
        return new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(new BigDecimal(valor));
    }

    /**
     * The date of a "yyyy-MM-dd" text, or null when it is not one.
     */
    public Date getDate(String fecha) {
        try {
            // A new format is made per call because SimpleDateFormat is not thread-safe. It is
            // lenient, so an out-of-range day rolls into the next month instead of failing.
            return new SimpleDateFormat("yyyy-MM-dd").parse(fecha);
        } catch (ParseException ex) {
            Logger.getLogger(Gutil.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }
    }

    /**
     * The configured company id, as text.
     */
    public String getIdEmpresa() {
        // Null when the setting is missing.
        return Conexion.getPropiedad("id_empresa");
    }

    /**
     * Hides the columns (width 0); they stay in the model.
     */
    public static void setOcultarColumnasJTable(JTable tabla, int[] columnas) {
        for (int c : columnas) {
            // The indices are view positions in the column model; an index out of range throws.
            TableColumn columna = tabla.getColumnModel().getColumn(c);
            columna.setMinWidth(0);
            // A maximum width of 0 also stops the user dragging the column open again.
            columna.setMaxWidth(0);
            columna.setPreferredWidth(0);
        }
    }
}
