/*
 * An in-process broadcast hub. Receivers register with an IntentFilter, and sendBroadcast matches
 * an intent against the filters listed under its action, then queues the matches for a handler on
 * the main looper. Both maps are guarded by the receivers map itself, and every method keeps the
 * two maps consistent.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.Set;

public final class LocalBroadcastHub {
    /**
     * Guards only the creation of the shared instance; registering and sending synchronize on
     * receivers instead.
     */
    public static final Object LOCK = new Object();
    public final BroadcastHandler handler;
    public final HashMap receivers = new HashMap<>();
    /**
     * Keyed by action string; a record appears once per action its filter lists, and twice if the
     * filter repeats an action.
     */
    public final HashMap receiversByAction = new HashMap<>();
    public final ArrayList pendingBroadcasts = new ArrayList<>();
    public final Context context;
    public static LocalBroadcastHub instance;

    public LocalBroadcastHub(Context context) {
        this.context = context;
        handler = new BroadcastHandler(this, context.getMainLooper());
    }

    public final void sendBroadcast(Intent intent) {
        synchronized (receivers) {
            String action = intent.getAction();
            String type = intent.resolveTypeIfNeeded(context.getContentResolver());
            Uri data = intent.getData();
            String scheme = intent.getScheme();
            Set<String> categories = intent.getCategories();
            // Intent.FLAG_DEBUG_LOG_RESOLUTION
            boolean debug = (intent.getFlags() & 8) != 0;
            if (debug) {
                intent.toString();
            }

            // Only records whose filter names the intent's exact action are considered, so an
            // action that no one registered queues nothing.
            ArrayList entries = (ArrayList) receiversByAction.get(intent.getAction());
            if (entries != null) {
                if (debug) {
                    entries.toString();
                }

                ArrayList matched = null;

                for (int i = 0; i < entries.size(); ++i) {
                    ReceiverRecord record = (ReceiverRecord) entries.get(i);
                    if (debug) {
                        Objects.toString(record.filter);
                    }

                    // The registered flag marks records already taken in this pass, so a record
                    // listed twice under one action is queued only once; IntentFilter.match
                    // returns a negative value on a mismatch.
                    if (!record.registered && record.filter.match(action, type, scheme, data, categories, "LocalBroadcastManager") >= 0) {
                        if (matched == null) {
                            matched = new ArrayList<>();
                        }

                        matched.add(record);
                        record.registered = true;
                    }
                }

                if (matched != null) {
                    // Clearing the flags again means the next broadcast starts with every record
                    // available.
                    for (int i = 0; i < matched.size(); ++i) {
                        ((ReceiverRecord) matched.get(i)).registered = false;
                    }

                    pendingBroadcasts.add(new BroadcastRecord(intent, matched));
                    // One waiting message 1 is enough for any number of queued broadcasts, so a
                    // new one is posted only when none is pending.
                    if (!handler.hasMessages(1)) {
                        handler.sendEmptyMessage(1);
                    }
                }
            }

        }
    }

    public final void unregisterReceiver(BroadcastReceiver receiver) {
        synchronized (receivers) {
            // An unknown receiver returns here without touching receiversByAction.
            ArrayList records = (ArrayList) receivers.remove(receiver);
            if (records == null) {
                return;
            }

            for (int i = records.size() - 1; i >= 0; --i) {
                ReceiverRecord record = (ReceiverRecord) records.get(i);
                record.dead = true;

                for (int j = 0; j < record.filter.countActions(); ++j) {
                    String action = record.filter.getAction(j);
                    ArrayList actionRecords = (ArrayList) receiversByAction.get(action);
                    if (actionRecords != null) {
                        for (int k = actionRecords.size() - 1; k >= 0; --k) {
                            ReceiverRecord actionRecord = (ReceiverRecord) actionRecords.get(k);
                            // Records are matched by receiver identity, so one pass removes every
                            // record of this receiver under the action. With two registrations on
                            // action A, both go while the first record is handled, and the second
                            // record finds none. Walking backwards keeps the indexes valid during
                            // removal.
                            if (actionRecord.receiver == receiver) {
                                actionRecord.dead = true;
                                actionRecords.remove(k);
                            }
                        }

                        // Empty action lists are dropped, so receiversByAction only holds actions
                        // that still have records.
                        if (actionRecords.size() <= 0) {
                            receiversByAction.remove(action);
                        }
                    }
                }
            }

        }
    }

    public final void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        synchronized (receivers) {
            ReceiverRecord record = new ReceiverRecord(receiver, filter);
            // A receiver may register several filters; each call adds a new record instead of
            // replacing the old one.
            ArrayList records = (ArrayList) receivers.get(receiver);
            if (records == null) {
                records = new ArrayList<>(1);
                receivers.put(receiver, records);
            }

            records.add(record);

            // A filter with no actions is stored under its receiver but never indexed, so
            // sendBroadcast can never match it.
            for (int i = 0; i < filter.countActions(); ++i) {
                String action = filter.getAction(i);
                ArrayList actionRecords = (ArrayList) receiversByAction.get(action);
                if (actionRecords == null) {
                    actionRecords = new ArrayList<>(1);
                    receiversByAction.put(action, actionRecords);
                }

                actionRecords.add(record);
            }

        }
    }

    public static LocalBroadcastHub getInstance(Context context) {
        synchronized (LOCK) {
            if (instance == null) {
                // The application context is stored, so the shared instance does not depend on the
                // lifetime of whichever component asked for it first.
                instance = new LocalBroadcastHub(context.getApplicationContext());
            }

            return instance;
        }
    }
}
