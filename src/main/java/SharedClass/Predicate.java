package SharedClass;

/**
 * The test of a filter.
 */
public interface Predicate<T> {

    /**
     * True keeps the item in the result of UtilsClass.Filter; false drops it.
     */
    boolean CompareObject(T o);
}
