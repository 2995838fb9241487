package Common;

/**
 * One comprobante type: its id and its short description (BVT, FAC, BVL...).
 */
public class EDocumento {

    /**
     * Both fields are set once by the constructor and there are no setters, so a type stays as it
     * was read from the database.
     */
    private final int idComprobante;
    private final String descripcionCorta;

    public EDocumento(int idComprobante, String descripcionCorta) {
        this.idComprobante = idComprobante;
        this.descripcionCorta = descripcionCorta;
    }

    public int getIdComprobante() {
        return idComprobante;
    }

    public String getDescripcionCorta() {
        return descripcionCorta;
    }
}
