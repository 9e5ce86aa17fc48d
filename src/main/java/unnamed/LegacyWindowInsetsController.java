/*
 * Controls system bar visibility and look in one of two ways. Built with a Window, it flips the
 * decor view's system UI visibility flags. Built from a WindowInsetsController alone, it calls
 * that controller. hide and show also send bit 8 to the callback's controller. Because the Window
 * constructor sets window, the setters take the flag path for it, while the controller-only
 * constructor leaves window null and uses the controller.
 */
package unnamed;

import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

public class LegacyWindowInsetsController extends BaseInsetsController {
    public final ImeControllerHolder callback;
    public final WindowInsetsController insetsController;
    public Window window;

    public LegacyWindowInsetsController(Window window, ImeControllerHolder callback) {
        this(window.getInsetsController(), callback);
        this.window = window;
    }

    @Override // unnamed.BaseInsetsController
    public final void hide(int types) {
        // Bit 8 goes to callback.controller.hide() and is masked out with & -9 before the rest go
        // on; for example, types 15 sends 7 to the insets controller.
        if ((types & 8) != 0) {
            this.callback.controller.hide();
        }
        this.insetsController.hide(types & (-9));
    }

    @Override // unnamed.BaseInsetsController
    public void setLightNavigationBar(boolean isLight) {
        // With a window, bit 16 is set or cleared on the decor view; without one,
        // setSystemBarsAppearance with mask 16 sets that bit to 16 or 0.
        Window window = this.window;
        if (window != null) {
            if (isLight) {
                View decorView = window.getDecorView();
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 16);
                return;
            } else {
                clearSystemUiFlags(16);
                return;
            }
        }
        if (isLight) {
            this.insetsController.setSystemBarsAppearance(16, 16);
        } else {
            this.insetsController.setSystemBarsAppearance(0, 16);
        }
    }

    @Override // unnamed.BaseInsetsController
    public void setLightStatusBar(boolean isLight) {
        // Same pattern as the navigation bar method, using flag 8192 on the decor view and
        // appearance mask 8 on the controller.
        Window window = this.window;
        if (window != null) {
            if (isLight) {
                View decorView = window.getDecorView();
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 8192);
                return;
            } else {
                clearSystemUiFlags(8192);
                return;
            }
        }
        if (isLight) {
            this.insetsController.setSystemBarsAppearance(8, 8);
        } else {
            this.insetsController.setSystemBarsAppearance(0, 8);
        }
    }

    @Override // unnamed.BaseInsetsController
    public void setTransientBarsBySwipe() {
        Window window = this.window;
        if (window != null) {
            window.getDecorView().setTag(356039078, Integer.valueOf(2));
            // On the window path, bit 2048 is cleared and bit 4096 set on the decor view; without
            // a window, setSystemBarsBehavior(2) is called instead.
            clearSystemUiFlags(2048);
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 4096);
            return;
        }
        this.insetsController.setSystemBarsBehavior(2);
    }

    @Override // unnamed.BaseInsetsController
    public final void show() {
        this.callback.controller.show();
        this.insetsController.show(0);
    }

    /**
     * Clears only the given bits and keeps the others. It reads window directly, so it is called
     * only on the window path, where window is non-null.
     */
    public final void clearSystemUiFlags(int flags) {
        View decorView = this.window.getDecorView();
        decorView.setSystemUiVisibility((~flags) & decorView.getSystemUiVisibility());
    }

    /**
     * Leaves window null, which sends every setter to the WindowInsetsController path.
     */
    public LegacyWindowInsetsController(WindowInsetsController insetsController, ImeControllerHolder callback) {
        this.insetsController = insetsController;
        this.callback = callback;
    }
}
