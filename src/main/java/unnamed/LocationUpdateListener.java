/*
 * The only state it shares with BvrLocationManager is the lastLocation field, which each non-null
 * delivery overwrites.
 */
package unnamed;

import android.location.Location;

import com.google.android.gms.tasks.OnSuccessListener;

/** Stores a non-null location delivered by a successful location task. */
public final class LocationUpdateListener implements OnSuccessListener {
  public final BvrLocationManager manager;

  public LocationUpdateListener(BvrLocationManager manager) {
    this.manager = manager;
  }

  @Override
  public final void onSuccess(Object result) {
    BvrLocationManager manager = this.manager;
    Location location = (Location) result;
    // A null result keeps the previously stored location rather than clearing it.
    if (location != null) {
      manager.lastLocation = location;
    }
  }
}
