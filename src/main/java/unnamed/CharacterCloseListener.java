package unnamed;

import android.view.View;

/**
 * The close button of the character panel.
 */
public final class CharacterCloseListener implements View.OnClickListener {
    public final CameraFragment fragment;

    public CharacterCloseListener(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.characterPanel.setVisibility(View.GONE);
    }
}
