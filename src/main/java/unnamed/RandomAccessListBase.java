/*
 * Abstract hmm subclass marked RandomAccess, always constructed with false.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class RandomAccessListBase extends hmm implements RandomAccess {
    protected RandomAccessListBase() {
        super(false);
    }
}
