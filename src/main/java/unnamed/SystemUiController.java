/*
 * Controls a window's system bars and keyboard through the decor view's legacy system-UI
 * visibility flags and window flags, passing keyboard show and hide to the ImeController's
 * keyboard. show walks each type bit from 1 to 512 and acts on the ones requested; the other
 * methods set or clear fixed flags.
 */
package unnamed;

import android.view.View;
import android.view.Window;

public class SystemUiController extends SystemBarsControllerBase {
    public final Window window;
    public final ImeController callback;

    public SystemUiController(Window window, ImeController imeController) {
        this.window = window;
        this.callback = imeController;
    }

    @Override
    public final void show(int i) {
        // Bits double from 1 to 512, testing ten type bits in turn; for i = 3 both flag 4 and flag
        // 2 are cleared.
        int availableFlags = 1;
        while (true) {
            if (availableFlags > 512) {
                return;
            }
            if ((i & availableFlags) != 0) {
                // Types 1 and 2 clear system-UI flags 4 and 2, type 8 shows the keyboard, and other
                // types do nothing.
                if (availableFlags != 1) {
                    if (availableFlags != 2) {
                        if (availableFlags == 8) {
                            callback.keyboard.show();
                        }
                    } else {
                        clearSystemUiFlags(2);
                    }
                } else {
                    clearSystemUiFlags(4);
                }
            }
            availableFlags <<= 1;
        }
    }

    @Override
    public final void setLightStatusBars(boolean z) {
        if (z) {
            Window window2 = this.window;
            // Clears FLAG_TRANSLUCENT_STATUS and sets FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, since
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR (8192) only takes effect when the window draws its
            // own status bar background.
            window2.clearFlags(67108864);
            window2.addFlags(Integer.MIN_VALUE);
            addSystemUiFlags(8192);
            return;
        }
        clearSystemUiFlags(8192);
    }

    @Override
    public final void useTransientBarsBehavior() {
        // Stores 2 on the decor view under tag key 356039078, then swaps SYSTEM_UI_FLAG_IMMERSIVE
        // (2048) for IMMERSIVE_STICKY (4096), so bars shown by a swipe hide again on their own.
        this.window.getDecorView().setTag(356039078, 2);
        clearSystemUiFlags(2048);
        addSystemUiFlags(4096);
    }

    @Override
    public final void hideIme() {
        int availableFlags = 1;
        while (true) {
            if (availableFlags > 512) {
                return;
            }
            if ((8 & availableFlags) != 0) {
                if (availableFlags != 1) {
                    if (availableFlags != 2) {
                        if (availableFlags == 8) {
                            callback.keyboard.hide();
                        }
                    } else {
                        clearSystemUiFlags(2);
                    }
                } else {
                    clearSystemUiFlags(4);
                    this.window.clearFlags(1024);
                }
            }
            availableFlags <<= 1;
        }
    }

    /**
     * ORs into the current visibility so every other bit stays as it was.
     */
    public final void addSystemUiFlags(int flags) {
        View decorView = this.window.getDecorView();
        int i2 = decorView.getSystemUiVisibility();
        decorView.setSystemUiVisibility(flags | i2);
    }

    public final void clearSystemUiFlags(int flags) {
        View decorView = this.window.getDecorView();
        // flags ^ -1 is the bitwise complement, so only the given bits are cleared; clearing 4
        // from 0x6 leaves 0x2.
        int i = flags ^ -1;
        int i3 = decorView.getSystemUiVisibility();
        decorView.setSystemUiVisibility(i & i3);
    }
}
