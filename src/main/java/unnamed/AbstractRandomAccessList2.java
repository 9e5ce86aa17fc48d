/*
 * Marks the list base type as allowing fast indexed access and adds no members of its own.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class AbstractRandomAccessList2 extends AbstractListBase implements RandomAccess, ListMarker {

}
