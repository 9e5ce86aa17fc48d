/*
 * Wraps a callback so that it runs for only one firing of the named event on the emitter.
 */
package unnamed;

// Removes itself from the emitter before forwarding the first call.
public final class OnceCallbackWrapper implements JsCallback {
   public final EventEmitter target;
   public final String eventName;
   public final JsCallback callback;

   public OnceCallbackWrapper(EventEmitter target, String eventName, JsCallback callback) {
      this.target = target;
      this.eventName = eventName;
      this.callback = callback;
   }

   @Override
   public final void call(Object... args) {
      // Removal happens first, so if the callback fires the same event again, this wrapper is no
      // longer registered and won't run a second time.
      this.target.removeListener(this.eventName, this);
      this.callback.call(args);
   }
}
