/*
 * Wraps one BigInteger in a public final field that is set once by the constructor.
 */
package unnamed;

import java.math.BigInteger;

public final class BigIntegerHolder {
    public final BigInteger value;

    public BigIntegerHolder(BigInteger bigInteger) {
        value = bigInteger;
    }
}
