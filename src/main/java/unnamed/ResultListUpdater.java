/*
 * Replaces the fragment's results with the JSON objects in items. This happens only if the
 * fragment is still added and its owner is the same instance captured as expectedOwner; otherwise
 * the list is left untouched.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ResultListUpdater implements Runnable {
  public final BabyMonitorFragment fragment;
  public final SessionOwner expectedOwner;
  public final JSONArray items;

  public ResultListUpdater(
      BabyMonitorFragment fragment, SessionOwner expectedOwner, JSONArray items) {
    this.fragment = fragment;
    this.expectedOwner = expectedOwner;
    this.items = items;
  }

  @Override
  public final void run() {
    BabyMonitorFragment fragment = this.fragment;
    ArrayList results = fragment.results;
    SessionOwner owner = fragment.owner;
    if (expectedOwner == owner && fragment.isAdded()) {
      results.clear();
      for (int i = 0; i < items.length(); i++) {
        // optJSONObject returns null for entries that aren't objects, so those entries are
        // skipped.
        JSONObject obj = items.optJSONObject(i);
        if (obj != null) results.add(obj);
      }
    }
  }
}
