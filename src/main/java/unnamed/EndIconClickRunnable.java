/*
 * Simulates a click on the view reached through the layout's c.g fields, then snaps that view's
 * drawables to their current state without animating.
 */
package unnamed;

import android.view.View;

import com.google.android.material.textfield.TextInputLayout;

public final class EndIconClickRunnable implements Runnable
{
    public final TextInputLayout layout;

    public EndIconClickRunnable(TextInputLayout layout)
    {
        this.layout = layout;
    }

    @Override
    public final void run()
    {
        View v = this.layout.c.g;
        v.performClick();
        v.jumpDrawablesToCurrentState();
    }
}
