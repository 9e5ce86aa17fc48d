package unnamed;

import java.util.List;

/**
 * Narrows the map's lookup so each key yields a List.
 */
public interface ListProvider extends MultiValueMap
{
    /**
     * Returns a list of elements.
     */
    List get(Object key);
}
