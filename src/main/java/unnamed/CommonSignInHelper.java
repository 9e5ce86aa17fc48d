/*
 * Clears stored sign-in state: it wipes the cached preferences and, when
 * TaskSource.activeInstances is empty, increments the shared ApiManager's sign-out counter and
 * posts message code 10 to the front of its handler queue.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import java.util.Iterator;
import java.util.Set;

public abstract class CommonSignInHelper {
  public static final TaggedLogger logger = new TaggedLogger("GoogleSignInCommon");

  public static void clearSignInState(Context context) {
    SignInCache.getInstance(context).clearPreferences();

    Set clients = TaskSource.activeInstances;
    synchronized (clients) {}
    Iterator iterator = clients.iterator();
    if (!iterator.hasNext()) {

      ApiManager manager;
      // ApiManager.instance is read under ApiManager.lock, and when no manager exists nothing more
      // happens.
      synchronized(ApiManager.lock) {

        manager = ApiManager.instance;


        if (manager != null) {
          manager.signOutCount.incrementAndGet();
          Handler handler = manager.handler;
          handler.sendMessageAtFrontOfQueue(handler.obtainMessage(10));
        }

      }

    } else {
      iterator.next();
      NonInstantiable.throwUnsupported();
    }
  }
}
