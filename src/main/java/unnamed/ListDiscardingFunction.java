/*
 * Casts its argument to List and always returns null; a non-null argument that is not a List
 * throws ClassCastException.
 */
package unnamed;

import java.util.List;

public final class ListDiscardingFunction implements Function2 {
    @Override
    public final Object apply(Object t) {
        List list = (List) t;
        return null;
    }
}
