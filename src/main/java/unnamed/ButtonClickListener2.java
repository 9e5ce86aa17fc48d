/*
 * Click listener whose onClick ignores the clicked view and forwards every click to handleClick on
 * the fragment it holds.
 */
package unnamed;

import android.view.View;

public final class ButtonClickListener2 implements View.OnClickListener {
    public final CameraMapFragment fragment;

    public ButtonClickListener2(CameraMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.handleClick();
    }
}
