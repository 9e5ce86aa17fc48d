package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * Holds a single process-wide {@link SharedServiceConnection}, created lazily from the
 * application context.
 */
abstract public class SharedConnectionHolder {

  /** The shared connection, or null before the first call. */
  public static SharedServiceConnection sharedConnection;

  /** Returns the shared connection, creating and registering it on first use. */
  public static synchronized ServiceConnectionHandle getOrCreate(
      Context context,
      Intent intent
  ) {

    // find an existing connection if one exists, or create a new one
    SharedServiceConnection sharedConnection = SharedConnectionHolder.sharedConnection;

    if(sharedConnection == null) {
      sharedConnection = new SharedServiceConnection(context.getApplicationContext(),
          intent);
      sharedConnection.owner.connections.add(
          sharedConnection);
      SharedConnectionHolder.sharedConnection = sharedConnection;
    }

    return sharedConnection;
  }

}
