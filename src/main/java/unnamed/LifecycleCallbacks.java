/*
 * Empty default resume, start and stop callbacks; implementers override only needed ones.
 */
package unnamed;

public interface LifecycleCallbacks extends gq7 {
  default void onResume(hq7 lifecycleOwner) {}
  default void onStart(hq7 lifecycleOwner) {}
  default void onStop(hq7 lifecycleOwner) {}
}
