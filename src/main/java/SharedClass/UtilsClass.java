package SharedClass;

import java.util.ArrayList;
import java.util.List;

public class UtilsClass {

    /**
     * The items that pass the predicate, in their order.
     */
    public static <T> List<T> Filter(List<T> lista, Predicate<T> predicate) {
        // A new list is built, so the input list is left unchanged; an empty input gives an empty
        // result.
        List<T> result = new ArrayList<T>();
        for (T item : lista) {
            if (predicate.CompareObject(item)) {
                result.add(item);
            }
        }
        return result;
    }
}
