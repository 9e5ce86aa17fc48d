/*
 * Click listener that ignores every click; onClick returns at once.
 */
package unnamed;

import android.view.View;

public final class NoOpClickListener2 implements
        View.OnClickListener
{
    @Override
    public final void onClick(final View view) {
        return;
    }
}
