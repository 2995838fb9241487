package sistema;

/**
 * Carries the where clause that a screen builds to the logic classes, which append it to their
 * query as given.
 */
public class IdSistema {

    /**
     * Empty by default, so a query built from it has no where clause and returns every row.
     */
    private String condicion = "";

    public String getCondicion() {
        return condicion;
    }

    public void setCondicion(String condicion) {
        this.condicion = condicion;
    }
}
