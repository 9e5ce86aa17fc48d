/*
 * Passes a frame content velocity to a View and silently does nothing when the running platform
 * lacks that method.
 */
package unnamed;

import android.view.View;

public abstract class FrameVelocityHelper {
    public static void setFrameVelocity(View v, float velocity) {
        try {
            v.setFrameContentVelocity(velocity);
        }
        catch (LinkageError ignored) {}
    }
}
