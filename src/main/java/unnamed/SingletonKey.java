/*
 * Acts as a key that carries no data: every SingletonKey equals every other, and all of them share
 * one hash derived from the class.
 */
package unnamed;

import java.util.Arrays;

public final class SingletonKey implements Settings2 {
    public static final SingletonKey INSTANCE = new SingletonKey();

    public final boolean equals(Object obj) {
        return obj instanceof SingletonKey;
    }

    public final int hashCode() {
        return Arrays.hashCode(new Object[]{SingletonKey.class});
    }
}
