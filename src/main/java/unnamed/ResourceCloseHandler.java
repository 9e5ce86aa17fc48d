/*
 * Completion callback for a resource owner. A non-null cause is emitted to the owner's event sink,
 * wrapped in CloseException. The lazily created resource is then closed only if it was already
 * initialized, so closing never forces it to be created.
 */
package unnamed;

public final class ResourceCloseHandler extends LambdaBase implements ContextInvoker {
    public final ResourceOwner owner;

    public ResourceCloseHandler(ResourceOwner owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object obj) {
        Throwable th = (Throwable) obj;
        ResourceOwner owner = this.owner;
        LazyValue lazyValue = owner.lazyResource;
        if (th != null) {
            owner.eventSink.emit(new CloseException(th));
        }
        if (lazyValue.isInitialized()) {
            ((AutoCloseableResource) lazyValue.getValue()).close();
        }
        return UnitObject.INSTANCE;
    }
}
