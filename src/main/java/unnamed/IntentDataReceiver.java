/*
 * Handles broadcasts by reading the intent's data and doing nothing further with it.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class IntentDataReceiver extends BroadcastReceiver {

	@Override
	public final void onReceive(Context context, Intent intent) {
		intent.getData();
	}
}
