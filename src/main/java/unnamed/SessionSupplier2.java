/*
 * Value producer that reads the current frame source of a UseCaseCamera.
 */
package unnamed;

public final class SessionSupplier2 implements ValueProducer {
    public final UseCaseCamera holder;

    public SessionSupplier2(UseCaseCamera useCaseCamera) {
        this.holder = useCaseCamera;
    }

    @Override
    public final Object invoke() {
        // Reads the value at each call instead of storing it at construction.
        return this.holder.frameSource.get();
    }
}
