/*
 * Value factory that returns a new, empty ArrayList on every create call.
 */
package unnamed;

import java.util.ArrayList;

public final class ArrayListFactory implements ValueFactory {
    @Override
    public final Object create() {
        return new ArrayList();
    }
}
