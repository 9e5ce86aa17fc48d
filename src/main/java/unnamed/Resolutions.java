/*
 * Shared default preview size of 640 by 480 pixels.
 */
package unnamed;

import android.util.Size;

public abstract class Resolutions {
    public static final Size DEFAULT_PREVIEW_SIZE = new Size(640, 480);
}
