/*
 * Collects non-null contributions in insertion order and keeps duplicates, in a list presized for
 * ten entries.
 */
package unnamed;

import java.util.ArrayList;

public final class ContributionSet {
    public final ArrayList<Object> contributions = new ArrayList<>(10);

    public final void add(Object value) {
        if (value != null) {
            contributions.add(value);
        } else {
            // Null is reported through NullPointerThrower and is never stored.
            NullPointerThrower.throwNullPointer("Set contributions cannot be null");
        }
    }

}
