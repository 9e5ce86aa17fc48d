/*
 * Click listener that forwards every click to the held ViewController's handleClick, ignoring
 * which view was clicked.
 */
package unnamed;

import android.view.View;

// handle button clicks
public final class ButtonClickListener implements View.OnClickListener {
    public final ViewController presenter;

    public ButtonClickListener(ViewController presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View v) {
        presenter.handleClick();
    }
}
