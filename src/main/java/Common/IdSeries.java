package Common;

import sistema.IdSistema;

/**
 * The where clause of a query on the series configurations.
 */
public class IdSeries extends IdSistema {
}
