/*
 * Final subclass that forwards its two int arguments to UsbTransport's constructor.
 */
package unnamed;

public final class IntPairBase2 extends UsbTransport {
    public IntPairBase2(int i, int i2) {
        super(i, i2);
    }
}
