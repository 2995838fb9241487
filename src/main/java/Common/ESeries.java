package Common;

/**
 * One series configuration: the serie of a comprobante for a company and a transaction, and the
 * plantilla it prints with.
 */
public class ESeries {

    private final int id_comprobante;
    private final int id_empresa;
    /**
     * The transaction id is text, not a number, and is held as the database gives it, such as "20"
     * or "10".
     */
    private final String id_tranzaccion;
    private final String serie;
    private final String plantilla;

    /**
     * The arguments follow the column order of the query in LSeries.Series, which passes them by
     * position.
     */
    public ESeries(int id_comprobante, int id_empresa, String id_tranzaccion, String serie, String plantilla) {
        this.id_comprobante = id_comprobante;
        this.id_empresa = id_empresa;
        this.id_tranzaccion = id_tranzaccion;
        this.serie = serie;
        this.plantilla = plantilla;
    }

    public int getId_comprobante() {
        return id_comprobante;
    }

    public int getId_empresa() {
        return id_empresa;
    }

    public String getId_tranzaccion() {
        return id_tranzaccion;
    }

    public String getSerie() {
        return serie;
    }

    public String getPlantilla() {
        return plantilla;
    }
}
