/*
 * Lists recording schedules stored as a JSON array under "clockItems", with a count and the
 * "nextAlarmTime" value. Each onResume rereads the items into the list the adapter was built with
 * and refreshes the summary. A waitingForExactAlarm flag, saved across recreation, makes the next
 * onResume check exact-alarm permission and then open RecordScheduleFragment or show a message.
 * View fields are cleared in onDestroyView, and the reload and summary methods return early while
 * they are null.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvitro.BVRUltimate.CameraXService;
import com.selvitro.BVRUltimate.ClockItem;
import com.google.android.material.button.MaterialButton;
import com.selvitro.BVRUltimate.R;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import me.drakeet.support.toast.ToastCompat;

public class ScheduleFragment extends Fragment {
    public RecyclerView recyclerView;
    public View emptyView;
    public TextView countText, nextAlarmText;
    public ScheduleAdapter adapter;
    public SharedPreferences prefs;
    public ArrayList<ClockItem> items;
    public boolean waitingForExactAlarm;

    public final boolean canScheduleExactAlarms() {
        // Below Android 12 exact alarms need no special access; from 12 on, a missing AlarmManager
        // counts as no permission.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return true;
        AlarmManager alarmManager = (AlarmManager) requireContext()
                .getSystemService(Context.ALARM_SERVICE);
        return alarmManager != null && alarmManager.canScheduleExactAlarms();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores a pending permission check after recreation; on a fresh start the flag stays
        // false.
        if (savedInstanceState != null) {
            waitingForExactAlarm = savedInstanceState.getBoolean("waitingForExactAlarm", false);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_schedule_list, container, false);

        Context appContext = requireContext().getApplicationContext();

        prefs = PreferencesHelper.getDefaultSharedPreferences(appContext);

        recyclerView = rootView.findViewById(R.id.clock_list);
        emptyView = rootView.findViewById(R.id.empty_view);
        countText = rootView.findViewById(R.id.clock_count_text);
        nextAlarmText = rootView.findViewById(R.id.next_alarm_text);

        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setHasFixedSize(false);

        // reloadClockItems refills this same list object in place and then notifies the adapter;
        // it never replaces the list.
        items = new ArrayList<>();
        adapter = new ScheduleAdapter(items, new ServiceHolder3(this), new ItemDeleteListener(this));
        recyclerView.setAdapter(adapter);

        MaterialButton addClockButton = rootView.findViewById(R.id.addClockButton);
        addClockButton.setOnClickListener(new ToolbarClickListener(this));

        // Runs after the adapter is set, because reloadClockItems returns early while adapter is
        // null.
        reloadClockItems();

        Context ctx = getContext();
        if (ctx != null) {
            Intent intent = new Intent(ctx, CameraXService.class);
            intent.setAction("com.selvitro.BVRUltimate.action.startAlarmCameraX");
            PendingIntent.getService(ctx, 0, intent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        }

        return rootView;
    }

    @Override
    public final void onDestroyView() {

        // Dropping the adapter and the view fields lets the old view hierarchy go while the
        // fragment lives on; items and prefs are kept.
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
        }
        recyclerView = null;
        emptyView = null;
        countText = null;
        nextAlarmText = null;
        adapter = null;
        super.onDestroyView();
    }

    @Override
    public final void onResume() {
        super.onResume();
        reloadClockItems();

        // The flag is cleared before the check, so each request is handled by exactly one resume,
        // whatever the outcome.
        if (waitingForExactAlarm) {
            waitingForExactAlarm = false;
            if (canScheduleExactAlarms()) {
                showNextFragment();
            } else {
                showMessage(getString(R.string.alarmpermission));
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("waitingForExactAlarm", waitingForExactAlarm);
    }

    public final void showNextFragment() {
        // Committing after the state is saved throws IllegalStateException, so navigation is
        // dropped in that case and when the fragment is not added.
        if (!isAdded() || requireActivity().getSupportFragmentManager().isStateSaved()) {
            return;
        }

        androidx.fragment.app.FragmentManager fm = requireActivity().getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.frag_container, new RecordScheduleFragment(), null);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    public final void reloadClockItems() {
        // Does nothing before onCreateView or after onDestroyView.
        if (adapter == null || items == null || prefs == null) return;
        ArrayList<ClockItem> loadedItems = new ArrayList<>();
        String jsonArrayString = prefs.getString("clockItems", "[]");
        if (jsonArrayString != null) {
            try {
                JSONArray itemsArray = new JSONArray(jsonArrayString);
                for (int i = 0; i < itemsArray.length(); i++) {
                    JSONObject itemJson = itemsArray.optJSONObject(i);
                    // Items missing any of the five required keys are skipped, and seconds default
                    // to 0. For example,
                    // {"hourStart":8,"minStart":30,"hourEnd":9,"minEnd":0,"type":1} becomes
                    // ClockItem(8, 30, 0, 9, 0, 0, 1).
                    if (itemJson != null && itemJson.has("hourStart") && itemJson.has("minStart") && itemJson.has("hourEnd") && itemJson.has("minEnd") && itemJson.has("type")) {
                        loadedItems.add(new ClockItem(
                                itemJson.getInt("hourStart"), itemJson.getInt("minStart"), itemJson.optInt("secStart", 0),
                                itemJson.getInt("hourEnd"), itemJson.getInt("minEnd"), itemJson.optInt("secEnd", 0),
                                itemJson.getInt("type")
                        ));
                    } else {
                        Log.w("BVRUltimateTAG", "Skipping incomplete clock item at index " + i);
                    }
                }
            } catch (JSONException e) {
                // Malformed JSON leaves loadedItems empty, while a non-integer field stops the
                // loop with earlier items kept; either way the shown list is replaced.
                Log.e("BVRUltimateTAG", "Unable to read recording schedules", e);
            }
        }

        items.clear();
        items.addAll(loadedItems);
        adapter.notifyDataSetChanged();
        refreshSummary();
    }

    public final void showMessage(String s) {
        Context ctx = getContext();
        if (ctx == null) return;
        // Only on API 25 does the toast go through ToastCompat, whose listener receives the
        // message on a bad window token.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            ToastCompat toast = ToastCompat.makeText(ctx, s, Toast.LENGTH_SHORT);
            toast.setBadTokenListener(new ToastActionListener(s));
            toast.show();
        } else {
            Toast.makeText(ctx, s, Toast.LENGTH_SHORT).show();
        }
    }

    public final void refreshSummary() {
        if (emptyView == null || countText == null || nextAlarmText == null) return;
        int count = items.size();
        // recyclerView needs no separate check because onDestroyView clears it along with the
        // three checked views.
        emptyView.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
        countText.setText(getResources().getQuantityString(R.plurals.clock_count_summary, count, count));

        long nextAlarm = prefs.getLong("nextAlarmTime", -1L);
        // The stored time is shown only when items exist and the time is in the future; the
        // default -1, a past time or an empty list show the no-recording text.
        if (count > 0 && nextAlarm > System.currentTimeMillis()) {
            String nextAlarmStr = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(new Date(nextAlarm));
            nextAlarmText.setText(nextAlarmStr);
        } else {
            nextAlarmText.setText(R.string.no_recording_scheduled);
        }
    }
}
