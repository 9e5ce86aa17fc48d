/*
 * Sets its owner's flag to true whenever its event fires; nothing here ever clears the flag again.
 */
package unnamed;

public final class EnableFlagCallback implements SimpleCallback {
    public final CallbackOwner owner;

    public EnableFlagCallback(CallbackOwner owner) {
        this.owner = owner;
    }

    @Override // unnamed.SimpleCallback
    public final void onEvent() {
        CallbackOwner callbackOwner = EnableFlagCallback.this.owner;
        callbackOwner.flag = true;
    }
}
