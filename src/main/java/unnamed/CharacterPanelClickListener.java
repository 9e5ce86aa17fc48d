package unnamed;

import android.view.View;

/**
 * The character button shows or hides the character panel (its grid and size slider).
 */
public final class CharacterPanelClickListener implements View.OnClickListener {
    public final CameraFragment fragment;

    public CharacterPanelClickListener(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        View panel = fragment.characterPanel;
        panel.setVisibility(panel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
