package unnamed;

import java.util.LinkedHashSet;

/**
 * Callback that receives a LinkedHashSet, whose iteration order follows insertion order.
 */
public interface SetConsumer {
    void accept(LinkedHashSet set);
}
