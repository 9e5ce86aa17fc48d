package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.selvitro.BVRUltimate.Settings.RtspPreferencesFragment;

/**
 * Shows the ports of the device tapped in the search list.
 */
public final class DeviceListClickListener implements AdapterView.OnItemClickListener {
    public final RtspPreferencesFragment fragment;

    public DeviceListClickListener(RtspPreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.updateSelectionDetails();
    }
}
