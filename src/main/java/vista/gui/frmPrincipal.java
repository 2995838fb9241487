package vista.gui;

import java.awt.EventQueue;
import java.beans.PropertyVetoException;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import vista.gui.ventas.frmNewGenereDocumentoventaRepartidor;

/**
 * Main window of the program: a desktop that opens the screen that generates sales documents
 * from a delivery guide.
 */
public class frmPrincipal extends JFrame {

    public frmPrincipal() {
        super("Ventas");
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        // The size the window takes when it is restored from maximized.
        setSize(1100, 750);
        setExtendedState(JFrame.MAXIMIZED_BOTH);
        JDesktopPane desktop = new JDesktopPane();
        setContentPane(desktop);
        abrirGenereDocumentoventa(desktop);
    }

    /**
     * Creates the screen, adds it to the desktop, shows it and maximizes it.
     */
    static frmNewGenereDocumentoventaRepartidor abrirGenereDocumentoventa(JDesktopPane desktop) {
        frmNewGenereDocumentoventaRepartidor frm = new frmNewGenereDocumentoventaRepartidor();
        // The screen is added to the desktop before setMaximum, which sizes the frame to its
        // parent.
        desktop.add(frm);
        frm.setVisible(true);
        try {
            frm.setMaximum(true);
        } catch (PropertyVetoException ex) {
            // A vetoed maximize is only logged; the screen stays open at its own size.
            Logger.getLogger(frmPrincipal.class.getName()).log(Level.SEVERE, null, ex);
        }
        return frm;
    }

    public static void main(String[] args) {
        // The window is built on the event dispatch thread, as Swing requires.
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                new frmPrincipal().setVisible(true);
            }
        });
    }
}
