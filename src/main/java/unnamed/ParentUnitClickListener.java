/*
 * Switches the activity into direct parent-unit mode when clicked, stores that choice and
 * announces it over UDP.
 */
package unnamed;

import android.view.View;

import com.selvitro.BVRUltimate.MainActivitywifi2;

public final class ParentUnitClickListener implements View.OnClickListener {
    public final MainActivitywifi2 activity;

    public ParentUnitClickListener(MainActivitywifi2 MainActivity) {
        this.activity = MainActivity;
    }

    @Override
    public final void onClick(View view) {
        MainActivitywifi2 g = this.activity;
        g.isParentUnitDirect = true;
        // commit() writes the preference synchronously, so the flag is stored before the broadcast
        // is sent.
        g.prefs.edit().putBoolean("IsParentUnitDirect", g.isParentUnitDirect).commit();
        // Sends the "ParentsUnit" message through the activity's UDP broadcast helper.
        UdpBroadcastSender.send(g, "ParentsUnit");
    }
}
