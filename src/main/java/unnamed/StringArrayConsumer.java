/*
 * Abstract holder of a string array; subclasses define what populate does with the Set it is
 * given.
 */
package unnamed;

import java.util.Set;

public abstract class StringArrayConsumer {
    public final String[] mValues;

    public StringArrayConsumer(String[] values) {
        this.mValues = values;
    }

    public abstract void populate(Set set);
}
