/*
 * Base type for receivers of Google Play services LocationResult updates, which subclasses handle
 * in onLocationResult.
 */
package unnamed;

import com.google.android.gms.location.LocationResult;

public abstract class LocationResultHandler
{
	public abstract void onLocationResult(LocationResult locationResult);
}
