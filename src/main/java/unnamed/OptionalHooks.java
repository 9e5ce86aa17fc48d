/*
 * Callback interface in which every hook has a no-op default, so implementers override only what
 * they need. The continuation-taking hooks return UnitObject.INSTANCE at once without suspending.
 */
package unnamed;

public interface OptionalHooks {

  default Object onStart(Continuation2 continuation) {
    return UnitObject.INSTANCE;
  }

  default Object onConnectionChanged(boolean connected, Continuation2 continuation) {
    return UnitObject.INSTANCE;
  }

  default Object onSubscriptionChanged(boolean active, Continuation2 continuation) {
    return UnitObject.INSTANCE;
  }

  default void onReset() {}

}
