/*
 * Process-wide registry, created lazily by getInstance, that receives split-install update
 * broadcasts through its base registration and passes each state update on to listeners.
 * notifyStateUpdate posts one StateUpdateTask per listener, covering both its own listeners set
 * and the base class's baseListeners. Each task goes onto the handler of that listener's
 * GenAiSession, so delivery happens there rather than on the caller's thread.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.concurrent.atomic.AtomicReference;

public final class SplitInstallListenerRegistry extends ReceiverRegistration2 {
    public final LinkedHashSet listeners = new LinkedHashSet<>();

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static SplitInstallListenerRegistry instance;

    public SplitInstallListenerRegistry(Context context) {
        super(new Logger2("SplitInstallListenerRegistry"),
                new IntentFilter("com.google.android.play.core.splitinstall.receiver.SplitInstallUpdateIntentService"),
                context);
    }

    public static synchronized SplitInstallListenerRegistry getInstance(Context context) {
        // getInstance is synchronized on the class, so concurrent first calls still create a
        // single instance, and later calls ignore the context they pass.
        if (instance == null) {
            AtomicReference reference = SplitCompatHolder.reference;
            SplitInstallListenerRegistry sharedInstance = new SplitInstallListenerRegistry(context);
            instance = sharedInstance;
        }
        return instance;
    }

    public final void notifyStateUpdate(ResultInfo info) {
        synchronized (this) {
            // Iterating over a copy lets listeners be added or removed while tasks are being
            // posted, without a ConcurrentModificationException.
            Iterator iterator = new LinkedHashSet<>(listeners).iterator();
            while (iterator.hasNext()) {
                GenAiSession parent = ((SessionListener) iterator.next()).session;
                parent.handler.post(new StateUpdateTask(parent, info));
            }
            // Listeners registered through the base registration.
            synchronized (this) {
                for (Iterator baseIterator = new HashSet<>(baseListeners).iterator(); baseIterator.hasNext();) {
                    SessionListener listener = (SessionListener) baseIterator.next();
                    GenAiSession parent = listener.session;
                    parent.handler.post(new StateUpdateTask(parent, info));
                }
            }
        }
    }
}
