package unnamed;

import java.io.Serializable;

/**
 * Mutable, serializable long holder whose string form is just the number.
 */
public final class SerialLong implements Serializable {
    public long value;
    @Override public String toString() {
        return String.valueOf(value);
    }

}
