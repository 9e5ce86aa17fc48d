/*
 * Toggles the owning fragment's playbackBlocked flag on each click and recolors the clicked view
 * to match. The view gets the disabled color when playback is blocked and the enabled color when
 * it is not. The flag is kept on the fragment rather than in this listener.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.view.View;

import com.selvitro.BVRUltimate.R;

public final class TintToggleClickListener
        implements View.OnClickListener {

    public final GoogleDriveViewerFragment owner;

    public TintToggleClickListener(GoogleDriveViewerFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (!owner.playbackBlocked) {
            owner.playbackBlocked = true;

            // A state list with the single state set {0} matches every view state, so the chosen
            // color shows whether the view is pressed, focused or neither.
            v.setBackgroundTintList(
                    new android.content.res.ColorStateList(
                            new int[][]{{0}},
                            new int[]{
                                    owner.getResources()
                                            .getColor(R.color.gdrive_button_disabled)
                            }
                    )
            );

        } else {
            // Clicking again clears the flag and restores the enabled tint, so repeated clicks
            // alternate between the two.
            owner.playbackBlocked = false;

            v.setBackgroundTintList(
                    new android.content.res.ColorStateList(
                            new int[][]{{0}},
                            new int[]{
                                    owner.getResources()
                                            .getColor(R.color.gdrive_button_enabled)
                            }
                    )
            );
        }
    }
}
