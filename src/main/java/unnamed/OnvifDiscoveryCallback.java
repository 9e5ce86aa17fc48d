package unnamed;

import com.selvitro.BVRUltimate.Settings.RtspPreferencesFragment;

/**
 * Hands cameras found by the ONVIF search to the fragment's main thread, tagged with the search
 * they belong to.
 */
public final class OnvifDiscoveryCallback {
    public final RtspPreferencesFragment fragment;
    public final int generation;

    public OnvifDiscoveryCallback(RtspPreferencesFragment fragment, int generation) {
        this.fragment = fragment;
        this.generation = generation;
    }

    public final void onCameraFound(String host, String name, boolean onvif) {
        fragment.mainHandler.post(new RtspDiscoveryRunnable(fragment, generation, host, name, onvif));
    }
}
