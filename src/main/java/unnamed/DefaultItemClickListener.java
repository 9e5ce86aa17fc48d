package unnamed;

import android.view.View;

/**
 * A button's listener until the page sets its own; a tap does nothing.
 */
public final class DefaultItemClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
    }
}
