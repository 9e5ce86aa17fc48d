/*
 * Toggles one system-UI flag and two window flags on the window held by the SystemBarsController
 * base.
 */
package unnamed;

import android.view.Window;

public final class ImmersiveWindowController extends SystemBarsController {
    @Override
    public final void setImmersive(boolean enabled) {
        if (enabled) {
            Window window = this.window;
            window.clearFlags(134217728);
            window.addFlags(Integer.MIN_VALUE);
            this.setSystemUiFlag(16);
        } else {
            // Disabling clears only system-UI flag 16; the window flags changed when enabling stay
            // as they were.
            this.clearSystemUiFlag(16);
        }

    }

    public ImmersiveWindowController(Window window, KeyboardController keyboardController) {
        super(window, keyboardController);
    }
}
