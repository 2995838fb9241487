/*
 * Loads a dispatch guide by number and shows its header and lines so quantities can be chosen for
 * a sales document. Entering a guide number runs Editar, whose background worker reads the guide
 * header, fills the read-only customer, date and total fields, and then starts EditarDetalle to
 * refill the upper grid with that guide's lines. Separately, the constructor fills the comprobante
 * combo. That combo fills the series combo for transaction "20" and the current company, and the
 * series selection drives a configuration query that shows the next document number padded to
 * seven digits. Changing the comprobante or the series reruns the later steps of that chain.
 */
package vista.gui.ventas;

import Common.EDocumento;
import Common.ESeries;
import Common.IdSeries;
import Common.LComprobantes;
import Common.LSeries;

import Components.ComboBox.ComboBoxModel;
import Components.JTableRender.RenderTelefono;
import Components.JTextFieldHint;
import Components.RTable;

import SharedClass.Predicate;
import SharedClass.UtilsClass;

import TableModel.ListTableModel;

import com.toedter.calendar.JDateChooser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyVetoException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.basic.BasicInternalFrameUI;
import javax.swing.table.DefaultTableModel;

import sistema.IdSistema;
import sistema.ModelClass;

import sysgrif.logic.almacen.LogGuiaventas;
import sysgrif.logic.common.LogCommon;

import util.Gutil;

/**
 * Internal frame with its title bar and border hidden by the constructor. The guide grid, the
 * document list and the document detail each keep their own model, and column index constants
 * address every one of them.
 */
public class frmNewGenereDocumentoventaRepartidor extends JInternalFrame {

    /**
     * Shared helper used for table and button styling, money formatting, date parsing and the
     * current company id that filters series and configuration.
     */
    Gutil format = new Gutil();
    /**
     * Model behind tblGridGuia; cabeceraDetalle creates it with 24 columns and EditarDetalle
     * clears and refills it after each guide load.
     */
    private ModelClass ModelGuia;
    /**
     * Guide grid column indices, each one more than the one before, so they must stay in the same
     * order as the addColumn calls in cabeceraDetalle. For example, COLUM_CANTIDADAFACT works out
     * to 9, the tenth column "cantidad", and COLUM_ESTADO to 16, "Id_estado".
     */
    private static int COLUM_SELECT=0;
    private static int COLUM_TIPO=COLUM_SELECT+1;
    private static int COLUM_CODIGO=COLUM_TIPO+1;
    private static int COLUM_ALMACEN=COLUM_CODIGO+1;
    private static int COLUM_PRODUCTO=COLUM_ALMACEN+1;
    private static int COLUM_DESCUNIDAD=COLUM_PRODUCTO+1;
    private static int COLUM_CANTIDAD=COLUM_DESCUNIDAD+1;
    private static int COLUM_CANTFACT=COLUM_CANTIDAD+1;
    private static int COLUM_CANTPENDIENTE=COLUM_CANTFACT+1;
    private static int COLUM_CANTIDADAFACT=COLUM_CANTPENDIENTE+1;
    private static int COLUM_PRECIO=COLUM_CANTIDADAFACT+1;
    private static int COLUM_DSCTO=COLUM_PRECIO+1;
    private static int COLUM_TOTAL=COLUM_DSCTO+1;
    private static int COLUM_AGREGA=COLUM_TOTAL+1;
    private static int COLUM_IDUNIDAD=COLUM_AGREGA+1;
    private static int COLUM_LISTA=COLUM_IDUNIDAD+1;
    private static int COLUM_ESTADO=COLUM_LISTA+1;
    private static int COLUM_OP=COLUM_ESTADO+1;
    private static int COLUM_IDOLD=COLUM_OP+1;
    private static int COLUM_INVENTARIO=COLUM_IDOLD+1;
    private static int COLUM_IDUNIMEDVENTA=COLUM_INVENTARIO+1;
    private static int COLUM_VALNUNIDAD=COLUM_IDUNIMEDVENTA+1;
    private static int COLUM_ANCHO=COLUM_VALNUNIDAD+1;
    private static int COLUM_LARGO=COLUM_ANCHO+1;
    /**
     * Three-column model for the document list, created by CabeceraDoc.
     */
    private ModelClass ModelDoc;
    private ModelClass ModelDetalle;
    /**
     * Set to 1 by the quantity editor's focus and document listeners in RendererPrefs.
     */
    private int op_det;
    /**
     * Created in the constructor only after initComponents, because its scroll pane must exist
     * first, and before cabeceraDetalle, which installs its model.
     */
    private final RTable tblGridGuia;
    // Modelos de los combos de serie y comprobante
    private ComboBoxModel cboSeries;
    /**
     * Holds comprobante ids as values and short descriptions as labels; LlenarSerieComprobante and
     * getConfiguracionPlantilla both read its selected value.
     */
    private ComboBoxModel cboComprobante;
    /**
     * Model for tblGridDetalle, created by CabeceraDetalle with 31 columns.
     */
    private ModelClass ModelCabFac;
/**
 * Detail grid column indices, counted the same way as the guide grid's and matched to the
 * addColumn order in CabeceraDetalle. For example, COLUMF_CANTIDAD is 7, "Cantidad", and
 * COLUMF_ESTADO is 21, "estado".
 */
private static int COLUMF_SELECT=0;
private static int COLUMF_TIPO=COLUMF_SELECT+1;
private static int COLUMF_CODIGO=COLUMF_TIPO+1;
private static int COLUMF_ALMACEN=COLUMF_CODIGO+1;
private static int COLUMF_PRODUCTO=COLUMF_ALMACEN+1;

private static int COLUMF_STOCK=COLUMF_PRODUCTO+1;
private static int COLUMF_UND=COLUMF_STOCK+1;
private static int COLUMF_CANTIDAD=COLUMF_UND+1;
private static int COLUMF_LP=COLUMF_CANTIDAD+1;
private static int COLUMF_PRECIO=COLUMF_LP+1;
private static int COLUMF_DSCTO=COLUMF_PRECIO+1;
private static int COLUMF_TOTAL=COLUMF_DSCTO+1;
private static int COLUMF_AGREGA=COLUMF_TOTAL+1;

private static int COLUMF_UNIDAD=COLUMF_AGREGA+1;
private static int COLUMF_LISTA=COLUMF_UNIDAD+1;
private static int COLUMF_SUBTOTAL=COLUMF_LISTA+1;
private static int COLUMF_PORCENTIGV=COLUMF_SUBTOTAL+1;
private static int COLUMF_IMPBRUTO=COLUMF_PORCENTIGV+1;
private static int COLUMF_CANTIDAD_EDITA=COLUMF_IMPBRUTO+1;
private static int COLUMF_CONTROLA_STOCK=COLUMF_CANTIDAD_EDITA+1;
private static int COLUMF_COSTOALMACEN=COLUMF_CONTROLA_STOCK+1;
private static int COLUMF_ESTADO=COLUMF_COSTOALMACEN+1;
private static int COLUMF_VALUNIDAD=COLUMF_ESTADO+1;
private static int COLUMF_VALMIN=COLUMF_VALUNIDAD+1;
private static int COLUMF_IMPIGV=COLUMF_VALMIN+1;
private static int COLUMF_OP=COLUMF_IMPIGV+1;
private static int COLUMF_IDOLD=COLUMF_OP+1;
private static int COLUMF_IDUNIDADVENTA=COLUMF_IDOLD+1;
private static int COLUMF_VALUNIDADVENTA=COLUMF_IDUNIDADVENTA+1;

private static int COLUMF_ANCHO=COLUMF_VALUNIDADVENTA+1;
private static int COLUMF_LARGO=COLUMF_ANCHO+1;
    private JScrollPane ScrollPaneGuia;
    private JButton btnAceptar;
    private JButton btnNuevo;
    private JButton btnSalir;
    private JComboBox cmbComprobante;
    private JComboBox cmbSerie;
    private JButton jButton1;
    private JButton jButton2;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JPanel jPanel9;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JTextField jTextField6;
    private JTable tblGridDetalle;
    private JTable tblGridDocumento;
    private JTextField txtCliente;
    private JTextField txtDoccliente;
    private JDateChooser txtFecha;
    private JTextField txtNumero;
    private JTextField txtNumeroGUia;
    private JTextField txtNumeroGuia;
    private JTextField txtValortotal;

    /**
     * Creates new form frmNewGenereDocumentoventaRepartidor
     */
    public frmNewGenereDocumentoventaRepartidor() {
        // Must run first, because every later step uses panels, tables and combos that this call
        // creates.
        initComponents();
        // The cast assumes the installed look and feel gives this frame a BasicInternalFrameUI, or
        // else it throws ClassCastException. A zero-size north pane hides the title bar, and the
        // zero-width matte border removes the frame edge.
        BasicInternalFrameUI bi = (BasicInternalFrameUI) this.getUI();
bi.getNorthPane().setPreferredSize(new Dimension(0, 0));
setBorder(BorderFactory.createMatteBorder(0, 0, 0, 0, new Color(153,153,153))); 

        
        // Set as the view of ScrollPaneGuia, which initComponents leaves empty. Both select-all
        // options are turned on so an edit starts from the cell's whole content.
        tblGridGuia = new RTable();
        tblGridGuia.setSelectAllForEdit(true);
        tblGridGuia.setSelectAllForKeyEvent(true);
        ScrollPaneGuia.setViewportView(tblGridGuia);
        format.MetroTableUI(tblGridGuia, ScrollPaneGuia);
        format.MetroTableUI(tblGridDocumento, jScrollPane2);
        format.MetroTableUI(tblGridDetalle, jScrollPane3);
        
        // cabeceraDetalle (lower case) builds the guide grid, and CabeceraDetalle (upper case)
        // builds the detail grid, so the two names differ only in their first letter. The guide
        // model must be in place before RendererPrefs, which walks the current column count to
        // attach the editor at index 9.
        cabeceraDetalle();
        CabeceraDetalle();
        CabeceraDoc();
        RendererPrefs();
        jPanel10.setBorder(BorderFactory.createMatteBorder(1, 0, 1, 0, new Color(153,153,153))); 
      
        format.MetroButton(jPanel10);
        // Comes last because it starts the chain comprobante, then series, then next number, and
        // that chain needs the combos already created.
        CargarComprobante();
    }

     /**
      * Replaces the placeholder model from initComponents with 31 columns in COLUMF order, then
      * sets preferred widths. It passes every index except 0, 2, 4, 6, 7, 9, 11 and 12 to
      * Gutil.setOcultarColumnasJTable, so only select, code, product, unit, quantity, price, total
      * and the add column are left out of that list.
      */
     private void CabeceraDetalle() {
        ModelCabFac = new ModelClass();
        ModelCabFac.addColumn("#");
        ModelCabFac.addColumn("Tipo");
        ModelCabFac.addColumn("Codigo");
        ModelCabFac.addColumn("Alm");
        ModelCabFac.addColumn("Producto");        
        ModelCabFac.addColumn("Stock");
        ModelCabFac.addColumn("Und");
        ModelCabFac.addColumn("Cantidad");
        ModelCabFac.addColumn("LP");             
        ModelCabFac.addColumn("P. Unit");
        ModelCabFac.addColumn("Imp.Dscto");
        ModelCabFac.addColumn("Total");
        ModelCabFac.addColumn("");
        ModelCabFac.addColumn("id_unidad");
        ModelCabFac.addColumn("id_lista");
        ModelCabFac.addColumn("Subtotal");
        ModelCabFac.addColumn("porcentigv");
        ModelCabFac.addColumn("impbruto");
        ModelCabFac.addColumn("cantidad_edita");
        ModelCabFac.addColumn("ctral_stock");
        ModelCabFac.addColumn("costo_alm");
        ModelCabFac.addColumn("estado");
        ModelCabFac.addColumn("valunidad");
        ModelCabFac.addColumn("valmin");
        ModelCabFac.addColumn("imp.igv");
        ModelCabFac.addColumn("Op");
        ModelCabFac.addColumn("id_old");
        ModelCabFac.addColumn("id_unidadventa");
        ModelCabFac.addColumn("valunidad_venta");
        ModelCabFac.addColumn("ancho");
        ModelCabFac.addColumn("largo");
        tblGridDetalle.setModel(ModelCabFac);  
        tblGridDetalle.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        tblGridDetalle.getColumnModel().getColumn(COLUMF_SELECT).setPreferredWidth(25);
        tblGridDetalle.getColumnModel().getColumn(COLUMF_CODIGO).setPreferredWidth(90);
        tblGridDetalle.getColumnModel().getColumn(COLUMF_ALMACEN).setPreferredWidth(30);
        tblGridDetalle.getColumnModel().getColumn(COLUMF_PRODUCTO).setPreferredWidth(250);
        tblGridDetalle.getColumnModel().getColumn(COLUMF_CANTIDAD).setPreferredWidth(80);
        tblGridDetalle.getColumnModel().getColumn(COLUMF_PRECIO).setPreferredWidth(80);
        tblGridDetalle.getColumnModel().getColumn(COLUMF_TOTAL).setPreferredWidth(80);
        tblGridDetalle.getColumnModel().getColumn(COLUMF_LP).setPreferredWidth(30);
        tblGridDetalle.getColumnModel().getColumn(COLUMF_AGREGA).setPreferredWidth(10);
         // The renderer receives the state column index, 21, so it can read each row's state value
         // while rendering.
         tblGridDetalle.setDefaultRenderer(Object.class, new RenderTelefono(COLUMF_ESTADO));
        Gutil.setOcultarColumnasJTable(tblGridDetalle, new int[]{COLUMF_LISTA,COLUMF_UNIDAD,
        COLUMF_CONTROLA_STOCK,COLUMF_VALUNIDAD, COLUMF_VALMIN,COLUMF_PORCENTIGV,COLUMF_COSTOALMACEN,
        COLUMF_IMPBRUTO,COLUMF_SUBTOTAL,COLUMF_CANTIDAD_EDITA,COLUMF_IMPIGV,COLUMF_IDOLD,COLUMF_IDUNIDADVENTA,
        COLUMF_VALUNIDADVENTA,COLUMF_ANCHO,COLUMF_LARGO,
        COLUMF_TIPO,COLUMF_ALMACEN,COLUMF_STOCK,
        COLUMF_STOCK,COLUMF_ESTADO,
        COLUMF_OP,COLUMF_LP,COLUMF_DSCTO});
        
        
        
    }
    
    /**
     * Keeps the documents whose short description equals BVT, FAC or BVL, ignoring case, and adds
     * each one with its id as value and its short description as label. A document whose short
     * description is null would make equalsIgnoreCase throw a NullPointerException inside the
     * filter.
     */
    private void CargarComprobante() {
       cboComprobante = new ComboBoxModel();
        List<EDocumento> search = UtilsClass.Filter(LComprobantes.Documentos(), new Predicate<EDocumento>() {
            @Override
            public boolean CompareObject(EDocumento o) {
        return (o.getDescripcionCorta().equalsIgnoreCase("BVT") || 
                o.getDescripcionCorta().equalsIgnoreCase("FAC") || o.getDescripcionCorta().equalsIgnoreCase("BVL"));
            }
        });  
        for (EDocumento eDocumento : search) {
          cboComprobante.Add(eDocumento.getIdComprobante(), eDocumento.getDescripcionCorta());
        }
        cmbComprobante.setModel(cboComprobante);
          // Called directly so the series for the starting comprobante appear as soon as the form
          // opens, not only after the user changes the combo.
          LlenarSerieComprobante();
    }
    
    
    /**
     * Rebuilds the series combo from LSeries.Series(), keeping only series whose comprobante id
     * matches the selected comprobante value, whose transaction id is "20", and whose company id
     * equals format.getIdEmpresa().
     */
    private void LlenarSerieComprobante(){

        cboSeries = new ComboBoxModel();
        List<ESeries> search = UtilsClass.Filter(LSeries.Series(), new Predicate<ESeries>() {
            @Override
            public boolean CompareObject(ESeries o) {
                // The selected comprobante value is read and parsed again for every series tested.
                // Text that is not a number makes Integer.valueOf throw NumberFormatException.
                return (o.getId_comprobante() == Integer.valueOf(cboComprobante.getSelectedValue().toString())) && 
                        o.getId_tranzaccion().equalsIgnoreCase("20") && o.getId_empresa() == Integer.valueOf(
                        format.getIdEmpresa());
            }
        });
        for (ESeries eSeries : search) {
            // Each series is added with its plantilla as value and its serie as label.
            cboSeries.Add(eSeries.getPlantilla(), eSeries.getSerie());
        }
        cmbSerie.setModel(cboSeries);
        // Re-reads the configuration for the new series, so the number field never keeps the
        // number of the series that was selected before.
        getConfiguracionPlantilla();
    }

    
    
    /**
     * Builds the 24-column guide grid. Only COLUM_CANTIDADAFACT (9) is passed to setEditable, and
     * columns 1, 11, 13 through 23 are passed for hiding. The visible columns are the item, code,
     * warehouse, product, unit, guide, billed, pending and to-bill quantities, the price and the
     * total.
     */
    private void cabeceraDetalle() {
        ModelGuia = new ModelClass();
        ModelGuia.addColumn("#");
        ModelGuia.addColumn("Tipo");
        ModelGuia.addColumn("Codigo");
        ModelGuia.addColumn("Alm");
        ModelGuia.addColumn("Producto");
        ModelGuia.addColumn("Unidad");
        ModelGuia.addColumn("Cant.Guia");
        ModelGuia.addColumn("Facturado");
        ModelGuia.addColumn("Pendiente");
        ModelGuia.addColumn("cantidad");
        ModelGuia.addColumn("P. Unit"); // precio de venta
        ModelGuia.addColumn("Imp.Dscto");
        ModelGuia.addColumn("Total");
        ModelGuia.addColumn("");
        ModelGuia.addColumn("id_unidad");
        ModelGuia.addColumn("id_lista");
        ModelGuia.addColumn("Id_estado"); // estado
        ModelGuia.addColumn("Op"); // flag
        ModelGuia.addColumn("id_old");
        ModelGuia.addColumn("Inventario"); // controla stock
        ModelGuia.addColumn("id_unidadventa"); // und medida de venta
        ModelGuia.addColumn("valunidad_venta"); // valor und medida de venta
        ModelGuia.addColumn("ancho");
        ModelGuia.addColumn("largo");
          ModelGuia.setEditable(COLUM_CANTIDADAFACT);
        tblGridGuia.setModel(ModelGuia);
        tblGridGuia.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        tblGridGuia.getColumnModel().getColumn(COLUM_SELECT).setPreferredWidth(35);
        tblGridGuia.getColumnModel().getColumn(COLUM_CODIGO).setPreferredWidth(60);
        tblGridGuia.getColumnModel().getColumn(COLUM_PRODUCTO).setPreferredWidth(300);
        tblGridGuia.getColumnModel().getColumn(COLUM_DESCUNIDAD).setPreferredWidth(70);
        tblGridGuia.getColumnModel().getColumn(COLUM_CANTIDAD).setPreferredWidth(70);
        tblGridGuia.getColumnModel().getColumn(COLUM_CANTFACT).setPreferredWidth(60);
        tblGridGuia.getColumnModel().getColumn(COLUM_PRECIO).setPreferredWidth(70);
        tblGridGuia.getColumnModel().getColumn(COLUM_TOTAL).setPreferredWidth(70);
        tblGridGuia.getColumnModel().getColumn(COLUM_AGREGA).setPreferredWidth(10);
        Gutil.setOcultarColumnasJTable(tblGridGuia, new int[]{COLUM_LISTA, COLUM_IDUNIDAD,COLUM_ESTADO,COLUM_OP,
        COLUM_IDOLD,COLUM_IDUNIMEDVENTA,COLUM_VALNUNIDAD,COLUM_ANCHO,COLUM_LARGO,
        COLUM_INVENTARIO,COLUM_AGREGA,COLUM_DSCTO,COLUM_TIPO});
        // The renderer receives the guide state column, 16, which is one of the hidden columns.
        tblGridGuia.setDefaultRenderer(Object.class, new RenderTelefono(COLUM_ESTADO));
    }
  
    /**
     * Adds keyboard handling to the guide grid and attaches a one-click text editor to the to-bill
     * quantity column.
     */
    private void RendererPrefs() {

tblGridGuia.addKeyListener(new KeyAdapter() {
                    @Override
                    public void keyReleased(KeyEvent e) {
                        // Runs on key release, after the table has already moved its selection, so
                        // Enter and the arrow keys open the newly selected cell for editing.
                        // editCellAt returns false for a cell the model reports as not editable,
                        // and for row -1 when nothing is selected.
                        if (e.getKeyCode() == KeyEvent.VK_ENTER||e.getKeyCode()==KeyEvent.VK_LEFT
                            ||e.getKeyCode()==KeyEvent.VK_RIGHT||e.getKeyCode()==KeyEvent.VK_UP||e.getKeyCode()==KeyEvent.VK_DOWN) {
                           tblGridGuia.editCellAt(tblGridGuia.getSelectedRow(),tblGridGuia.getSelectedColumn());
                              
                           }

                        
                    }
                });
           
      // Walks all columns but acts only at COLUM_CANTIDADAFACT. Because getColumnCount is read
      // here, the guide model must already be installed.
      for (int i = 0; i < tblGridGuia.getColumnCount(); i++) {
            // editor de una sola pulsacion para la cantidad a facturar
            if (i == COLUM_CANTIDADAFACT) {
                  // A single text field backs every cell of the column. When it gains focus or its
                  // text changes, op_det is set to 1.
                  final JTextField txtNuevo = new JTextField();
         DefaultCellEditor cellCanti= new DefaultCellEditor(txtNuevo);
         cellCanti.setClickCountToStart(1);
         txtNuevo.addFocusListener(new FocusAdapter() {
                    @Override
                    public void focusGained(FocusEvent e) {
                        op_det=1;
                    }
                  });
           
            // Each document event calls printIt with 1. The event type decides whether op_det is
            // assigned.
            txtNuevo.getDocument().addDocumentListener(new DocumentListener() {
                    @Override
                    public void insertUpdate(DocumentEvent e) {
                       printIt(e,1);
                    }

                    @Override
                    public void removeUpdate(DocumentEvent e) {
                         printIt(e,1);
                       
                    }

                    @Override
                    public void changedUpdate(DocumentEvent e) {
                         printIt(e,1);                    
                       }
                    });
                // The editor is set on the column model's column, so the to-bill quantity cells
                // use it in place of the table's default editor.
                tblGridGuia.getColumnModel().getColumn(i).setCellEditor(cellCanti);
                  
            }
      }
    }
    /**
     * Prints nothing. INSERT and REMOVE events copy op into op_det, and CHANGE events, which
     * report attribute changes, leave it as it was.
     */
    private void printIt(DocumentEvent documentEvent,int op) {
        DocumentEvent.EventType type = documentEvent.getType();
        if (type.equals(DocumentEvent.EventType.CHANGE)) {
        } else if (type.equals(DocumentEvent.EventType.INSERT)) {
          op_det=op;
        } else if (type.equals(DocumentEvent.EventType.REMOVE)) {
            op_det=op;
        }
    }
    /**
     * condicion is the guide's movement id followed by its branch id, as built in Editar. The
     * query compares it with id_guia and id_sucursal joined as text, so movement 125 at branch 3
     * is searched as "1253".
     */
    private void EditarDetalle(final String condicion) {
        SwingWorker worker = new SwingWorker() {
                       private ListTableModel tblGdet;
                     private int item;
                       private LogGuiaventas LogG;
                 private IdSistema IdS;    
            @Override
            protected Object doInBackground() {
                       LogG =new LogGuiaventas();
                 IdS =new IdSistema();
                 // Doubling single quotes keeps the value inside one SQL string literal, so a
                 // quote in the text cannot end the literal early.
                 IdS.setCondicion("where id_guia::text || id_sucursal::text ='"+condicion.replace("'", "''")+"'");
                  return tblGdet = LogG.V_DETGUIAVENTA(IdS);
           }

            @Override
            protected void done() {
                      // done runs on the event dispatch thread, so the grid is cleared and rebuilt
                      // there, after the query has finished in the background.
                      ModelGuia.removeAllRows();
                      for (int i = 0; i < tblGdet.getRowCount(); i++) {

               // Source columns 0 to 6 and 8 to 14 map in order, followed by 17, 18, 22, 23, 20
               // and 21; source columns 7, 15, 16 and 19 are not copied. The billed, pending and
               // to-bill quantities start at "0", the add column gets "+", and the quantity,
               // price, discount and total pass through FormatMoney. A null in any of those four
               // cells throws a NullPointerException on toString.
               ModelGuia.addRow(new Object[]{tblGdet.getValueAt(i, 0),tblGdet.getValueAt(i,1),
                 tblGdet.getValueAt(i,2),tblGdet.getValueAt(i,3),
                        tblGdet.getValueAt(i,4), // producto
                        tblGdet.getValueAt(i,5), // unidad
                        format.FormatMoney(tblGdet.getValueAt(i,6).toString()), // cantidad 
                        "0",
                        "0",   // pendiente
                        "0",   // cantidad a fact
                        format.FormatMoney(tblGdet.getValueAt(i,8).toString()), // Pv unitario
                         format.FormatMoney(tblGdet.getValueAt(i,9).toString()), // descuento
                         format.FormatMoney(tblGdet.getValueAt(i,10).toString()), // total
                         "+",
                         tblGdet.getValueAt(i,11), // id_unidad
                         tblGdet.getValueAt(i,12), // id_lista
                         tblGdet.getValueAt(i,13), // estado
                         tblGdet.getValueAt(i,14), // op
                         tblGdet.getValueAt(i,17), // id_old
                         tblGdet.getValueAt(i,18), // ctlrstock
                         tblGdet.getValueAt(i,22), // und medida de venta
                         tblGdet.getValueAt(i,23),  // val unidad de venta
                        tblGdet.getValueAt(i,20),  // ancho
                        tblGdet.getValueAt(i,21) // largo
                 });

                    // Ends holding the last row's item number plus one; for example, an item "4"
                    // in the last row gives 5.
                    item=Integer.valueOf(tblGdet.getValueAt(i,0).toString())+1;
                 }   
                   }
            };
        
                // Only schedules the worker; the method returns before any rows arrive.
                worker.execute();

    }
    
    
    
    /**
     * Replaces the four placeholder columns from initComponents with Item, Documento and Importe,
     * with preferred widths of 40, 150 and 80.
     */
    private void CabeceraDoc() {
        ModelDoc = new ModelClass();
        ModelDoc.addColumn("Item");
        ModelDoc.addColumn("Documento");
          ModelDoc.addColumn("Importe");
        tblGridDocumento.setModel(ModelDoc);
          tblGridDocumento.getColumnModel().getColumn(0).setPreferredWidth(40);
          tblGridDocumento.getColumnModel().getColumn(1).setPreferredWidth(150);
          tblGridDocumento.getColumnModel().getColumn(2).setPreferredWidth(80);

    }
     
        
        /**
         * Looks up a guide by its exact numero_guia text, with single quotes doubled as in
         * EditarDetalle, and then fills the header from row 0 of the result.
         */
        private void Editar(final String condicion) {
    SwingWorker work = new SwingWorker() {
        private LogGuiaventas LogG;
                 private IdSistema IdS;
                 private ListTableModel tblGuia;
                 private String Id_Cliente;
                 private String Id_vendedor;
                 private String Id_Direccion;
                 private String Id_Movimiento;
                 private String Id_Sucursal;
                 private Integer Id_facturacion;
                 private Integer Id_sucursalfac;
        @Override
        protected ListTableModel doInBackground()  {
       LogG =new LogGuiaventas();
       IdS =new IdSistema();
      IdS.setCondicion("where numero_guia='"+condicion.replace("'", "''")+"'");
       tblGuia = LogG.v_guiaremisionventa(IdS);
        return tblGuia;
        }

        @Override
        protected void done()  {
          if(doInBackground().getRowCount()>0){
              // Row 0 column positions used here: 23 client id, 7 client document, 2 client name,
              // 42 guide number, 33 seller, 1 date, 20 total, 22 address, 10 movement and 11
              // branch.
              Id_Cliente=tblGuia.getValueAt(0,23).toString();
                txtDoccliente.setText(tblGuia.getValueAt(0,7).toString());
                txtCliente.setText(tblGuia.getValueAt(0,2).toString());
                
                // Writes to txtNumeroGUia, the read-only display field, not to txtNumeroGuia, the
                // search input; the two names differ only in the case of one letter.
                txtNumeroGUia.setText(tblGuia.getValueAt(0,42).toString());
                
                Id_vendedor=tblGuia.getValueAt(0,33).toString();
                
                txtFecha.setDate(format.getDate(tblGuia.getValueAt(0,1).toString()));
                
                txtValortotal.setText(format.FormatMoney(tblGuia.getValueAt(0, 20).toString()));
                Id_Direccion=tblGuia.getValueAt(0,22).toString();
                Id_Movimiento=tblGuia.getValueAt(0, 10).toString();
                Id_Sucursal=tblGuia.getValueAt(0, 11).toString();
                // cargar detalle guia agregar
                EditarDetalle(Id_Movimiento+Id_Sucursal);
                // These parses run after the detail worker has already started, so text in column
                // 36 or 37 that is not a number throws NumberFormatException while the grid still
                // reloads.
                Id_facturacion=Integer.valueOf(tblGuia.getValueAt(0, 36).toString());
                Id_sucursalfac=Integer.valueOf(tblGuia.getValueAt(0, 37).toString());
                }
            }
        };
        work.execute();
    }
     
    /**
     * Fetches the active configuration row for the selected series, comprobante and company, and
     * shows the next document number in txtNumero.
     */
    private void getConfiguracionPlantilla() {
        SwingWorker work = new SwingWorker() {
            private IdSeries IdSer;
            private LogCommon LogCom;
            private ListTableModel tblPlantilla;
            private String Plantilla;
            private String impresora;
            
            @Override
            protected ListTableModel doInBackground() {
                IdSer = new IdSeries();
                LogCom = new LogCommon();
                // A comprobante with no series for this company leaves the series combo with no
                // selection, so there is no configuration to read.
                if (cmbSerie.getSelectedItem() == null) {
                    return tblPlantilla = new ListTableModel();
                }
                // Serie and comprobante values have single quotes doubled.
                IdSer.setCondicion("where serie='" + cmbSerie.getSelectedItem().toString().trim().replace("'", "''") + "' and  id_empresa=" + format.getIdEmpresa() + " and id_tranzaccion='20' and id_comprobante ='" + String.valueOf(cboComprobante.getSelectedValue()).replace("'", "''") +  "' and id_estado =1");
                return tblPlantilla = LogCom.V_CONFIGSERIES(IdSer);
            }

            @Override
            protected void done() {
                // Row 0 gives the plantilla in column 4, the printer in column 3 and the last
                // number used in column 2. The shown number is that value plus one, left-padded
                // with zeros to seven digits. For example, "41" becomes "0000042", while a number
                // that already has seven or more digits is shown as it is.
                if (tblPlantilla.getRowCount() > 0) {
                    Plantilla = tblPlantilla.getValueAt(0, 4).toString();
                    impresora = tblPlantilla.getValueAt(0, 3).toString(); 
                    System.err.println("Plantillas :" + Plantilla);
                    int correl = Integer.valueOf(tblPlantilla.getValueAt(0, 2).toString());
                    correl = correl + 1;
                    String codigo = String.valueOf(correl);
                    while (codigo.length() < 7) {
                        codigo = "0" + codigo;
                    }
                    txtNumero.setText(codigo);
                } else {
                    // With no configuration row, plantilla, printer and the previous series'
                    // number are cleared.
                    Plantilla = null;
                    impresora = null;
                    txtNumero.setText("");
                }
            }
        };
        work.execute();
    }
    
         /**
          * Builds the widgets and fixed layouts. jPanel3, jPanel4, jPanel7 and jPanel10 use a null
          * layout with setBounds, so moving a control means changing its bounds. The tables and
          * combos get placeholder models that the constructor later replaces.
          */
         private void initComponents() {

        jPanel1 = new JPanel();
        jPanel5 = new JPanel();
        jPanel8 = new JPanel();
        jScrollPane2 = new JScrollPane();
        tblGridDocumento = new JTable();
        jPanel9 = new JPanel();
        jScrollPane3 = new JScrollPane();
        tblGridDetalle = new JTable();
        jPanel6 = new JPanel();
        jPanel7 = new JPanel();
        jButton2 = new JButton();
        cmbComprobante = new JComboBox<>();
        cmbSerie = new JComboBox<>();
        // txtNumero is declared as a JTextField, so JTextFieldHint has to be a JTextField subtype
        // for this assignment to compile.
        txtNumero = new JTextFieldHint(new JTextField(),"","Nro.Rbo/Referencia");
        jLabel7 = new JLabel();
        ScrollPaneGuia = new JScrollPane();
        jPanel2 = new JPanel();
        jPanel3 = new JPanel();
        jLabel1 = new JLabel();
        // The editable search field; Enter and the Buscar button both pass its text to Editar.
        txtNumeroGuia = new JTextField();
        jButton1 = new JButton();
        jPanel4 = new JPanel();
        jLabel2 = new JLabel();
        txtDoccliente = new JTextField();
        // Read-only field that shows the guide number taken from the loaded row.
        txtNumeroGUia = new JTextField();
        jLabel3 = new JLabel();
        txtCliente = new JTextField();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        txtValortotal = new JTextField();
        jLabel6 = new JLabel();
        jTextField6 = new JTextField();
        txtFecha = new JDateChooser();
        jPanel10 = new JPanel();
        btnNuevo = new JButton();
        btnAceptar = new JButton();
        btnSalir = new JButton();

        setClosable(true);
        setMaximizable(true);
        setPreferredSize(new Dimension(1024, 650));

        jPanel1.setLayout(new BorderLayout());

        jPanel5.setLayout(new BoxLayout(jPanel5, BoxLayout.LINE_AXIS));

        jPanel8.setBorder(BorderFactory.createTitledBorder(null, "Documentos de venta", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 1, 11)));
        jPanel8.setPreferredSize(new Dimension(350, 317));
        jPanel8.setLayout(new BorderLayout());

        tblGridDocumento.setModel(new DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        jScrollPane2.setViewportView(tblGridDocumento);

        jPanel8.add(jScrollPane2, BorderLayout.CENTER);

        jPanel5.add(jPanel8);

        jPanel9.setBorder(BorderFactory.createTitledBorder(null, "Detalle del documento de venta", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 1, 11)));
        jPanel9.setLayout(new BorderLayout());

        tblGridDetalle.setModel(new DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        jScrollPane3.setViewportView(tblGridDetalle);

        jPanel9.add(jScrollPane3, BorderLayout.CENTER);

        jPanel5.add(jPanel9);

        jPanel1.add(jPanel5, BorderLayout.CENTER);

        jPanel6.setPreferredSize(new Dimension(0, 250));
        jPanel6.setLayout(new BorderLayout());

        jPanel7.setBorder(BorderFactory.createTitledBorder(""));
        jPanel7.setPreferredSize(new Dimension(735, 34));
        jPanel7.setLayout(null);

        // Each icon path must exist on the classpath; getResource returns null for a missing
        // resource, and the ImageIcon URL constructor throws on null.
        jButton2.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/refresh.png"))); // NOI18N
        jButton2.setText("Generar documento de venta");
        jPanel7.add(jButton2);
        jButton2.setBounds(7, 2, 220, 30);

        // These placeholder items remain only until CargarComprobante sets its own model.
        cmbComprobante.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // A change of comprobante rebuilds the series list, and through it the next number.
        cmbComprobante.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cmbComprobanteActionPerformed(evt);
            }
        });
        jPanel7.add(cmbComprobante);
        cmbComprobante.setBounds(334, 3, 60, 26);

        // These placeholder items are replaced by LlenarSerieComprobante.
        cmbSerie.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // A change of series re-reads the configuration and so refreshes the number.
        cmbSerie.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cmbSerieActionPerformed(evt);
            }
        });
        jPanel7.add(cmbSerie);
        cmbSerie.setBounds(394, 3, 56, 26);

        // Filters typed characters so that the number accepts only digits, up to seven.
        txtNumero.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent evt) {
                txtNumeroKeyTyped(evt);
            }
        });
        jPanel7.add(txtNumero);
        txtNumero.setBounds(450, 3, 90, 26);

        jLabel7.setFont(new Font("Calibri", 1, 14)); // NOI18N
        jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel7.setText("Documento");
        jPanel7.add(jLabel7);
        jLabel7.setBounds(230, 3, 100, 26);

        jPanel6.add(jPanel7, BorderLayout.PAGE_END);
        jPanel6.add(ScrollPaneGuia, BorderLayout.CENTER);

        // With a preferred height of 250 at the top of jPanel1, the guide grid and its generation
        // bar sit above the two document tables, which share the remaining center area.
        jPanel1.add(jPanel6, BorderLayout.PAGE_START);

        getContentPane().add(jPanel1, BorderLayout.CENTER);

        jPanel2.setPreferredSize(new Dimension(739, 100));
        jPanel2.setLayout(new BorderLayout());

        jPanel3.setBorder(BorderFactory.createTitledBorder(""));
        jPanel3.setPreferredSize(new Dimension(241, 30));
        jPanel3.setLayout(null);

        jLabel1.setText("Nro.Guia :");
        jPanel3.add(jLabel1);
        jLabel1.setBounds(20, 2, 60, 25);

        txtNumeroGuia.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtNumeroGuiaKeyPressed(evt);
            }
        });
        jPanel3.add(txtNumeroGuia);
        txtNumeroGuia.setBounds(80, 2, 110, 25);

        jButton1.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/search.png"))); // NOI18N
        jButton1.setText("Buscar");
        jButton1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                Editar(txtNumeroGuia.getText());
            }
        });
        jPanel3.add(jButton1);
        jButton1.setBounds(190, 2, 90, 25);

        jPanel2.add(jPanel3, BorderLayout.PAGE_START);

        jPanel4.setBorder(BorderFactory.createTitledBorder(""));
        jPanel4.setLayout(null);

        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("Fecha :");
        jPanel4.add(jLabel2);
        jLabel2.setBounds(0, 5, 70, 25);

        txtDoccliente.setEditable(false);
        jPanel4.add(txtDoccliente);
        txtDoccliente.setBounds(80, 33, 110, 25);

        txtNumeroGUia.setEditable(false);
        jPanel4.add(txtNumeroGUia);
        txtNumeroGUia.setBounds(500, 5, 110, 25);

        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("Nro.Guia :");
        jPanel4.add(jLabel3);
        jLabel3.setBounds(400, 5, 90, 25);

        txtCliente.setEditable(false);
        jPanel4.add(txtCliente);
        txtCliente.setBounds(190, 33, 420, 25);

        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setText("Cliente :");
        jPanel4.add(jLabel4);
        jLabel4.setBounds(0, 33, 70, 25);

        jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel5.setText("Total :");
        jPanel4.add(jLabel5);
        jLabel5.setBounds(640, 5, 100, 25);

        txtValortotal.setEditable(false);
        jPanel4.add(txtValortotal);
        txtValortotal.setBounds(750, 5, 120, 25);

        jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel6.setText("Tipo.Venta :");
        jPanel4.add(jLabel6);
        jLabel6.setBounds(640, 33, 100, 25);

        jTextField6.setEditable(false);
        jPanel4.add(jTextField6);
        jTextField6.setBounds(750, 33, 120, 25);
        jPanel4.add(txtFecha);
        txtFecha.setBounds(80, 5, 110, 25);

        jPanel2.add(jPanel4, BorderLayout.CENTER);

        // The search bar and read-only guide header form a 100-pixel band at the top of the frame.
        getContentPane().add(jPanel2, BorderLayout.PAGE_START);

        jPanel10.setPreferredSize(new Dimension(600, 40));
        jPanel10.setLayout(null);

        btnNuevo.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/documentos.png"))); // NOI18N
        btnNuevo.setText("Nuevo");
        btnNuevo.setHorizontalAlignment(SwingConstants.RIGHT);
        btnNuevo.setHorizontalTextPosition(SwingConstants.RIGHT);
        jPanel10.add(btnNuevo);
        btnNuevo.setBounds(10, 1, 90, 38);

        btnAceptar.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/grabar.png"))); // NOI18N
        btnAceptar.setText("Grabar");
        btnAceptar.setHorizontalAlignment(SwingConstants.RIGHT);
        btnAceptar.setHorizontalTextPosition(SwingConstants.RIGHT);
        jPanel10.add(btnAceptar);
        btnAceptar.setBounds(100, 1, 100, 38);

        btnSalir.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        btnSalir.setText("Salir");
        btnSalir.setHorizontalAlignment(SwingConstants.RIGHT);
        btnSalir.setHorizontalTextPosition(SwingConstants.RIGHT);
        btnSalir.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnSalirActionPerformed(evt);
            }
        });
        jPanel10.add(btnSalir);
        btnSalir.setBounds(200, 1, 100, 38);

        getContentPane().add(jPanel10, BorderLayout.PAGE_END);

        // Sizes the frame to its 1024 by 650 preferred size.
        pack();
    }

    private void txtNumeroGuiaKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtNumeroGuiaKeyPressed
        // Enter in the guide number field runs the same lookup as the Buscar button, using the raw
        // text.
        if(evt.getKeyCode()==KeyEvent.VK_ENTER){
          Editar(txtNumeroGuia.getText());
       }
    }//GEN-LAST:event_txtNumeroGuiaKeyPressed

    private void btnSalirActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnSalirActionPerformed
        try {
            // setClosed(true) can be vetoed by a registered VetoableChangeListener. In that case
            // the veto is logged at SEVERE and the frame stays open.
            this.setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmNewGenereDocumentoventaRepartidor.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_btnSalirActionPerformed

    private void cmbComprobanteActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cmbComprobanteActionPerformed
        // Rebuilding the series also re-reads the configuration, so the number follows the new
        // comprobante.
        LlenarSerieComprobante();
    }//GEN-LAST:event_cmbComprobanteActionPerformed

    private void cmbSerieActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cmbSerieActionPerformed
        // Runs a new configuration query for the selected series.
        getConfiguracionPlantilla();
    }//GEN-LAST:event_cmbSerieActionPerformed

    private void txtNumeroKeyTyped(KeyEvent evt) {//GEN-FIRST:event_txtNumeroKeyTyped
        // Seven matches the padded width that getConfiguracionPlantilla writes. At that length
        // every typed character is consumed, so the field never grows past seven characters by
        // typing.
        if(txtNumero.getText().length()==7){
            evt.consume();
        }else{
            //primero obtenemos el valor ASCCI de la tecla pulsada
              int k = evt.getKeyChar();
              //comprobamos si es numérico, es decir si no se cumplen números
              if (k < 48 || k > 57) {
                  evt.consume(); // ignoramos el evento de teclado
                 
              }
            
        }
    }//GEN-LAST:event_txtNumeroKeyTyped
}
