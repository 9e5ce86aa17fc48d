/*
 * On click, hides the fragment's babyPanel and shows its parentPanel, then clears isParentMode.
 * INVISIBLE keeps the hidden panel's layout space, and every change goes to the fragment passed at
 * construction.
 */
package unnamed;

import android.view.View;

public final class ToggleClickListener implements View.OnClickListener {
    public final CameraFragment2 fragment;

    public ToggleClickListener(CameraFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CameraFragment2 fragment = this.fragment;
        fragment.babyPanel.setVisibility(View.INVISIBLE);
        fragment.parentPanel.setVisibility(View.VISIBLE);
        fragment.isParentMode = false;
    }
}
