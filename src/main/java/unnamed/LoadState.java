/*
 * Load stages: not started, initializing, then complete, timed out or failed.
 */
package unnamed;

public enum LoadState {
   NOT_STARTED,
   INITIALIZING,
   COMPLETE,
   TIMED_OUT,
   FAILED;

   private LoadState() {
   }
}
