package unnamed;

import java.util.List;

public final class ListUtil {
    /**
     * The element counted from the end of the list: 1 is the last one.
     */
    public static Object getItem(int fromEnd, List list) {
        return list.get(list.size() - fromEnd);
    }
}
