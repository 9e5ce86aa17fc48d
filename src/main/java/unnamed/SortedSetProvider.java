/*
 * Exposes a raw NavigableSet through getSortedSet.
 */
package unnamed;

import java.util.NavigableSet;

public interface SortedSetProvider
{
    NavigableSet getSortedSet();
}
