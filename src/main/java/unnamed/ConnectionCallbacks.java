/*
 * Callbacks for a connection becoming available and being suspended.
 */
package unnamed;

import android.os.Bundle;

public abstract interface ConnectionCallbacks
{
	public abstract void onConnected(Bundle bundle);

	public abstract void onConnectionSuspended(int reason);
}
