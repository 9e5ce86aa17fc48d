/*
 * An unchecked exception that carries no message and no cause.
 */
package unnamed;

public final class DecodeException3 extends RuntimeException {
    public DecodeException3() {
        super();
    }
}
