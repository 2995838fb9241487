/*
 * Loads a known data set once, then opens a fresh screen before each test and drives it through
 * its private widgets, which are read by field name through reflection. Every widget access runs
 * on the Swing event thread through hacer and enEdt, and the assertions run on the test thread.
 * The screen fills its combos, number and guide lines in the background, so each action is
 * followed by esperar, which polls until the expected state appears, or by seMantiene, which
 * checks that the state does not change.
 */
package vista.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Common.IdSeries;
import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import com.toedter.calendar.JDateChooser;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import sistema.Conexion;
import sysgrif.logic.common.LogCommon;
import vista.gui.ventas.frmNewGenereDocumentoventaRepartidor;

/**
 * What the screen does, through the screen as the main window opens it, against the PostgreSQL
 * database of the db.url setting, whose public schema is rebuilt from schema.sql.
 */
public class GenereDocumentoventaTest {

    /**
     * Model index of the only column the grid lets the user edit; the editing test checks that
     * every other index is read-only.
     */
    private static final int COLUM_CANTIDADAFACT = 9;
    private frmNewGenereDocumentoventaRepartidor frm;

    @BeforeClass
    public static void cargarBase() throws Exception {
        try (Connection cn = Conexion.getConnection(); Statement st = cn.createStatement()) {
            // Drops every object in the public schema of the db.url database, so each run starts
            // from exactly the rows that schema.sql and the inserts below create.
            st.execute("drop schema public cascade; create schema public");
            st.execute(new String(GenereDocumentoventaTest.class.getResourceAsStream("/schema.sql").readAllBytes(), StandardCharsets.UTF_8));
            // Of the comprobante 1 series, only B001 and B002 have id_empresa 1 and transaction
            // '20'. B009 differs by transaction, B008 by company, and B002 alone has id_estado 0.
            // Guide 7 has one line with estado 1 and one with estado 0.
            st.execute("insert into comprobante (descripcion_corta) values ('NCR'), ('GRE');"
                    + "insert into configserie (serie, correlativo, impresora, plantilla, id_empresa, id_tranzaccion, id_comprobante, id_estado) values"
                    + " ('B001', 41, 'EPSON', 'boleta.jasper', 1, '20', 1, 1), ('B002', 5, 'EPSON', 'b2.jasper', 1, '20', 1, 0),"
                    + " ('B009', 8, 'EPSON', 'b9.jasper', 1, '10', 1, 1), ('B008', 8, 'EPSON', 'b8.jasper', 2, '20', 1, 1),"
                    + " ('F001', 1234567, 'HP', 'factura.jasper', 1, '20', 2, 1), ('N001', 3, 'HP', 'nc.jasper', 1, '20', 4, 1);"
                    + "insert into guia values (7, 1, '001-000123', '2026-03-15', 5, 'Ferreteria Lima SAC', '20123456789', 3, 9, 1234.5, 0, 0),"
                    + " (8, 1, '001-000124', '2026-03-16', 6, 'Comercial Sur', '20999999999', 4, 9, 50, 0, 0);"
                    + "insert into detguia (item, tipo, codigo, almacen, producto, unidad, cantidad, precio, descuento, total, estado, id_guia, id_sucursal) values"
                    + " (1, 'P', 'A-100', '01', 'Cemento', 'BOL', 10, 25.5, 0, 255, 1, 7, 1), (2, 'P', 'A-200', '01', 'Fierro', 'VAR', 1234.5, 30, 1, 599, 0, 7, 1),"
                    + " (1, 'P', 'C-300', '02', 'Clavos', 'KG', 2, 25, 0, 50, 1, 8, 1)");
        }
    }

    @Before
    public void abrir() throws Exception {
        // A new desktop per test gives each test its own screen without building the main frame.
        frm = enEdt(() -> frmPrincipal.abrirGenereDocumentoventa(new JDesktopPane()));
        // The screen counts as loaded once it shows the expected number for B001: its correlativo
        // 41 plus one, padded to seven digits.
        esperar(() -> texto("txtNumero").equals("0000042"));
    }

    @Test
    public void abreConComprobantesFiltradosSeriesDeLaEmpresaYSiguienteNumeroRelleno() throws Exception {
        assertTrue(frm.isMaximum());
        // NCR and GRE, inserted above, are expected to be left out of the comprobante list.
        assertEquals("[BVT, FAC, BVL]", items("cmbComprobante"));
        // B009 and B008 are left out by transaction and by company; B002 is listed even though its
        // id_estado is 0.
        assertEquals("[B001, B002]", items("cmbSerie"));
    }

    @Test
    public void otroComprobanteListaSusSeriesYNumeroDeSieteDigitosSinRelleno() throws Exception {
        hacer(() -> combo("cmbComprobante").setSelectedIndex(1));
        // F001's correlativo 1234567 plus one already has seven digits, so no padding is added.
        esperar(() -> texto("txtNumero").equals("1234568"));
        assertEquals("[F001]", items("cmbSerie"));
        hacer(() -> combo("cmbComprobante").setSelectedIndex(2));
        // No serie configuration matches the third comprobante, so both the serie list and the
        // number are expected to be empty.
        esperar(() -> texto("txtNumero").isEmpty());
        assertEquals("[]", items("cmbSerie"));
    }

    @Test
    public void otraSerieRecargaNumeroYSinConfiguracionActivaLoBorra() throws Exception {
        hacer(() -> combo("cmbSerie").setSelectedIndex(1));
        // B002's id_estado of 0 gives no number, and going back to B001 restores 0000042.
        esperar(() -> texto("txtNumero").isEmpty());
        hacer(() -> combo("cmbSerie").setSelectedIndex(0));
        esperar(() -> texto("txtNumero").equals("0000042"));
    }

    @Test
    public void buscarGuiaLlenaCabeceraYReemplazaLineasConEstiloPorEstado() throws Exception {
        buscarConEnter("001-000123");
        assertEquals("2026-03-15", new SimpleDateFormat("yyyy-MM-dd").format(enEdt(() -> campo("txtFecha", JDateChooser.class).getDate())));
        // The guide total 1234.5 is expected as 1,234.50, as FormatMoney produces.
        assertEquals("20123456789 Ferreteria Lima SAC 001-000123 1,234.50",
                texto("txtDoccliente") + " " + texto("txtCliente") + " " + texto("txtNumeroGUia") + " " + texto("txtValortotal"));
        // The second line's cantidad 1234.5, precio 30, descuento 1 and total 599 appear as
        // 1,234.50, 30.00, 1.00 and 599.00. Only the first fourteen columns are compared.
        assertEquals("[2, P, A-200, 01, Fierro, VAR, 1,234.50, 0, 0, 0, 30.00, 1.00, 599.00, +]", fila(1).subList(0, 14).toString());
        JTable tabla = campo("tblGridGuia", JTable.class);
        assertEquals(tabla.getForeground(), enEdt(() -> tabla.prepareRenderer(tabla.getCellRenderer(0, 2), 0, 2).getForeground()));
        assertEquals(Color.RED, enEdt(() -> tabla.prepareRenderer(tabla.getCellRenderer(1, 2), 1, 2).getForeground()));

        hacer(() -> {
            campo("txtNumeroGuia", JTextField.class).setText("001-000124");
            campo("jButton1", JButton.class).doClick();
        });
        // The second search, made with the button, must replace both earlier lines with the single
        // line of guide 8, not add to them.
        esperar(() -> filas() == 1 && fila(0).get(2).equals("C-300"));
        assertEquals("Comercial Sur", texto("txtCliente"));
    }

    @Test
    public void guiaQueNoExisteNoCambiaNada() throws Exception {
        buscarConEnter("001-000123");
        hacer(() -> campo("txtNumeroGuia", JTextField.class).setText("999-999999"));
        teclaEnter("txtNumeroGuia");
        // An unknown number must leave the loaded guide and its two lines in place for the whole
        // time that seMantiene watches.
        seMantiene(() -> filas() == 2 && texto("txtCliente").equals("Ferreteria Lima SAC"));
    }

    @Test
    public void soloLaCantidadAFacturarSeEditaConUnClickYEnterConElTextoSeleccionado() throws Exception {
        buscarConEnter("001-000123");
        JTable tabla = campo("tblGridGuia", JTable.class);
        for (int c = 0; c < tabla.getColumnCount(); c++) {
            assertEquals(c == COLUM_CANTIDADAFACT, tabla.getModel().isCellEditable(0, c));
        }
        // A single press at (1, 1) with a click count of 1.
        MouseEvent click = new MouseEvent(tabla, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false);
        assertTrue(enEdt(() -> tabla.editCellAt(0, COLUM_CANTIDADAFACT, click)));
        // If the grid selects the text later through invokeLater, as RTable does when a mouse
        // press starts the edit, this invokeAndWait is queued after that task, so the selection is
        // already in place when it is read.
        assertEquals("0", enEdt(() -> ((JTextComponent) tabla.getEditorComponent()).getSelectedText()));

        hacer(() -> {
            tabla.getCellEditor().stopCellEditing();
            tabla.changeSelection(1, COLUM_CANTIDADAFACT, false, false);
            for (KeyListener l : tabla.getKeyListeners()) {
                // The listeners are called directly, not posted, and Enter released on row 1 is
                // expected to start editing that row's cell with its text selected.
                l.keyReleased(new KeyEvent(tabla, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_ENTER, '\n'));
            }
        });
        assertEquals(1, (int) enEdt(() -> tabla.getEditingRow()));
        assertEquals("0", enEdt(() -> ((JTextComponent) tabla.getEditorComponent()).getSelectedText()));
    }

    @Test
    public void documentoTomaSoloDigitosHastaSiete() throws Exception {
        // In order: '3' after "12" is let through, 'a' is consumed, and an eighth digit after
        // seven is consumed.
        assertEquals("[false, true, true]", enEdt(() -> {
            JTextField numero = campo("txtNumero", JTextField.class);
            List<Boolean> consumidas = new ArrayList<>();
            numero.setText("12");
            consumidas.add(teclear(numero, '3'));
            consumidas.add(teclear(numero, 'a'));
            numero.setText("1234567");
            consumidas.add(teclear(numero, '8'));
            return consumidas.toString();
        }));
    }

    @Test
    public void salirCierraLaPantalla() throws Exception {
        hacer(() -> campo("btnSalir", JButton.class).doClick());
        assertTrue(frm.isClosed());
    }

    @Test
    public void consultaConErrorDaModeloVacio() {
        IdSeries id = new IdSeries();
        id.setCondicion("where columna_inexistente = 1");
        // The unknown column makes the query fail; Conexion.consultar logs the SQLException and
        // returns a model with zero rows.
        assertEquals(0, new LogCommon().V_CONFIGSERIES(id).getRowCount());
    }

    private void buscarConEnter(String numero) throws Exception {
        hacer(() -> campo("txtNumeroGuia", JTextField.class).setText(numero));
        teclaEnter("txtNumeroGuia");
        // txtNumeroGuia is the search input and txtNumeroGUia the header field of the loaded
        // guide; the two names differ only in case.
        esperar(() -> filas() == 2 && texto("txtNumeroGUia").equals(numero));
    }

    private void teclaEnter(String nombre) throws Exception {
        hacer(() -> {
            JTextField campo = campo(nombre, JTextField.class);
            for (KeyListener l : campo.getKeyListeners()) {
                // Calling keyPressed directly, instead of posting an event, lets only the
                // registered listeners react, so the field keeps the text it was given.
                l.keyPressed(new KeyEvent(campo, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
            }
        });
    }

    /** Sends a typed key to the field's listeners and tells whether they consumed it. */
    private static boolean teclear(JTextField campo, char c) {
        // A KEY_TYPED event must carry VK_UNDEFINED as its key code, or the KeyEvent constructor
        // throws IllegalArgumentException.
        KeyEvent e = new KeyEvent(campo, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c);
        for (KeyListener l : campo.getKeyListeners()) {
            l.keyTyped(e);
        }
        // A listener rejects a character by consuming the event.
        return e.isConsumed();
    }

    private int filas() throws Exception {
        return enEdt(() -> campo("tblGridGuia", JTable.class).getRowCount());
    }

    private List<Object> fila(int row) throws Exception {
        return enEdt(() -> {
            JTable tabla = campo("tblGridGuia", JTable.class);
            List<Object> valores = new ArrayList<>();
            for (int c = 0; c < tabla.getColumnCount(); c++) {
                // Values are read through the JTable, so the column indices follow the view order.
                valores.add(tabla.getValueAt(row, c));
            }
            return valores;
        });
    }

    private String texto(String nombre) throws Exception {
        return enEdt(() -> campo(nombre, JTextField.class).getText());
    }

    private String items(String nombre) throws Exception {
        return enEdt(() -> {
            List<String> items = new ArrayList<>();
            for (int i = 0; i < combo(nombre).getItemCount(); i++) {
                // Each entry is the item's toString, which is the text the combo shows.
                items.add(combo(nombre).getItemAt(i).toString());
            }
            return items.toString();
        });
    }

    private JComboBox<?> combo(String nombre) throws Exception {
        return campo(nombre, JComboBox.class);
    }

    private <T> T campo(String nombre, Class<T> tipo) throws Exception {
        // A wrong name throws NoSuchFieldException and a wrong type a ClassCastException at the
        // cast, and either one fails the test.
        java.lang.reflect.Field f = frmNewGenereDocumentoventaRepartidor.class.getDeclaredField(nombre);
        f.setAccessible(true);
        return tipo.cast(f.get(frm));
    }

    /** Waits, at most 10 s, for the screen's background loads to make the condition true. */
    private static void esperar(Callable<Boolean> condicion) throws Exception {
        long fin = System.currentTimeMillis() + 10000;
        while (!condicion.call()) {
            // Polls every 20 ms and fails with "timed out" once the 10000 ms have passed and the
            // condition is still false.
            assertTrue("timed out", System.currentTimeMillis() < fin);
            Thread.sleep(20);
        }
    }

    /** Checks that the condition holds for 1.5 s, long enough for a background load to finish. */
    private static void seMantiene(Callable<Boolean> condicion) throws Exception {
        long fin = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < fin) {
            // Fails at the first check that finds the condition false.
            assertTrue(condicion.call());
            Thread.sleep(50);
        }
    }

    /**
     * Lets actions throw checked exceptions, such as the reflection errors of campo, which a
     * Runnable could not throw.
     */
    private interface Accion {
        void run() throws Exception;
    }

    private static void hacer(Accion accion) throws Exception {
        enEdt(() -> {
            accion.run();
            return null;
        });
    }

    private static <T> T enEdt(Callable<T> accion) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> error = new AtomicReference<>();
        // invokeAndWait blocks until the action has run on the event thread.
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(accion.call());
            } catch (Exception ex) {
                error.set(ex);
            }
        });
        if (error.get() != null) {
            // An exception that the action threw on the event thread is rethrown here, so it fails
            // the test on the test thread instead of being lost.
            throw error.get();
        }
        return result.get();
    }
}
