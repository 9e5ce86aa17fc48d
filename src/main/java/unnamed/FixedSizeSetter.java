/*
 * Runnable that, when run, asks the held SurfaceHolder for a fixed 1 by 1 pixel size.
 */
package unnamed;

import android.view.SurfaceHolder;

public final class FixedSizeSetter implements Runnable
{
    public final SurfaceHolder holder;
    
    public FixedSizeSetter(final SurfaceHolder holder) {
        this.holder = holder;
    }
    
    @Override
    public final void run() {
        this.holder.setFixedSize(1, 1);
    }
}
