package unnamed;

import com.selvitro.BVRUltimate.GalleryActivity;
import com.selvitro.BVRUltimate.PlayDonateClient;

/**
 * Passes PlayDonateClient's connection and price state to the main screen.
 */
public final class StateCallback implements PlayDonateClient.StateListener {
    public final GalleryActivity activity;

    public StateCallback(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStateChanged(DonateState state) {
        this.activity.onDonateStateChanged(state);
    }
}
