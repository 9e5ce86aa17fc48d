/*
 * Wraps a mutable int in a Serializable box whose toString gives its decimal value.
 */
package unnamed;

import java.io.Serializable;

public final class IntHolder implements Serializable {
    public int value;

    public IntHolder(int value) {
        this.value = value;
    }

    @Override
    final public String toString() {
        return String.valueOf(this.value);
    }
}
