/*
 * Exposes a superclass's key-event dispatch as a callable method that returns its boolean result.
 */
package unnamed;

import android.view.KeyEvent;

public interface KeyDispatcher {

  boolean superDispatchKeyEvent(KeyEvent event);
}
