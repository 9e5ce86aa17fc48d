/*
 * Calls a method named makePathElements on the target by reflection, passing both lists typed as
 * List, and returns its Object array.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ReflectivePathElementsFactory implements PathElementsFactory {
    @Override // unnamed.PathElementsFactory
    public final Object[] makePathElements(Object target, ArrayList items, ArrayList otherItems) {
        return (Object[]) ReflectionUtil.invokeMethod(target, "makePathElements", List.class, items, null, List.class, otherItems);
    }
}
