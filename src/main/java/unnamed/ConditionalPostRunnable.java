/*
 * Runnable that checks the owner's enabled flag at run time. If the flag is set, it dispatches a
 * CallbackRunnable built from the owner and the callback; otherwise it does nothing.
 */
package unnamed;

public final class ConditionalPostRunnable implements Runnable {
    public final AppContext owner;
    public final TextureCallback callback;

    public ConditionalPostRunnable(AppContext owner, TextureCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void run() {
        AppContext context = this.owner;
        if (context.enabled) {
            context.dispatcher.dispatch(new CallbackRunnable(context, this.callback));
        }

    }
}
