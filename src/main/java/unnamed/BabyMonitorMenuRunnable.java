/*
 * Builds and shows a "Baby Monitor" dialog holding a three-column grid of twelve icon buttons,
 * each with a short text label under it. The dialog appears only when the fragment is added and
 * the "IsFCMBabyParent" preference is true. Three parallel arrays hold the labels, icons and
 * actions. The loop pairs them by position, and each button's action is wrapped together with the
 * dialog in a DialogActionRunnable. All views are built from the fragment's context and sized
 * through its dpToPx.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvitro.BVRUltimate.R;

public final class BabyMonitorMenuRunnable implements Runnable {
    public final BabyMonitorFragment fragment;

    public BabyMonitorMenuRunnable(BabyMonitorFragment babyMonitorFragment) {
        this.fragment = babyMonitorFragment;
    }

    @Override
    public final void run() {
        BabyMonitorFragment babyMonitorFragment = this.fragment;
        // Nothing is built for a fragment that is not added, because every view and the dialog
        // below take the fragment's context and resources.
        if (babyMonitorFragment.isAdded()) {
            SharedPreferences sharedPreferences = babyMonitorFragment.prefs;
            // A missing preferences object is treated the same as the flag being false: no dialog.
            if (sharedPreferences != null && sharedPreferences.getBoolean("IsFCMBabyParent", false)) {
                GridLayout gridLayout = new GridLayout(babyMonitorFragment.requireContext());
                gridLayout.setColumnCount(3);
                gridLayout.setPadding(babyMonitorFragment.dpToPx(6.0f), babyMonitorFragment.dpToPx(8.0f), babyMonitorFragment.dpToPx(6.0f), babyMonitorFragment.dpToPx(4.0f));
                // The grid is the dialog's whole content, so cells added to it after create still
                // show up when show is called.
                AlertDialogBuilder builder = new AlertDialogBuilder(babyMonitorFragment.requireContext(), 0).setTitle("Baby Monitor").setView(gridLayout);
                builder.setNegativeButton("Close", null);
                AlertDialog3 dialog = builder.create();
                // The labels, icons and actions arrays are matched by index, and the loop below
                // runs over a fixed 12, so all three must keep the same order and at least twelve
                // entries.
                String[] labels = {"Watch", "Switch lens", "Alerts", "Events", "Quality", "Health", "Alarm", "Silence", "Audio", "Night view", "Stay awake", "Settings"};
                int[] icons = {R.drawable.ic_baby_start, R.drawable.ic_baby_switch_camera, R.drawable.ic_baby_alerts, 2131231106, 2131231115, 2131231109, R.drawable.ic_baby_alerts, 2131231112, R.drawable.ic_baby_audio_only, 2131231517, 2131231516, R.drawable.ic_baby_settings};
                Runnable[] actions = {babyMonitorFragment::maybeRestoreStream, new BabySwitchCameraTask(babyMonitorFragment), babyMonitorFragment::showAlertSettings, babyMonitorFragment::showEventFilter, babyMonitorFragment::showQualityPicker, babyMonitorFragment::showCameraHealth, new SoundAlarmDialogTask(babyMonitorFragment), new SilenceTask(babyMonitorFragment), new AudioTask(babyMonitorFragment), new NightViewTask(babyMonitorFragment), babyMonitorFragment::toggleKeepAwake, babyMonitorFragment::showSettingsMenu};
                // The screen width, minus a 92 dp margin, is split into three columns and clamped
                // between 78 dp and 110 dp. For instance, if the three dpToPx values were 156, 220
                // and 184 and the width were 1080, then (1080-184)/3 = 298 would be capped to 220.
                int cellWidth = Math.max(babyMonitorFragment.dpToPx(78.0f), Math.min(babyMonitorFragment.dpToPx(110.0f), (babyMonitorFragment.getResources().getDisplayMetrics().widthPixels - babyMonitorFragment.dpToPx(92.0f)) / 3));
                for (int i = 0; i < 12; i++) {
                    Runnable runnable = actions[i];
                    LinearLayout linearLayout = new LinearLayout(babyMonitorFragment.requireContext());
                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                    linearLayout.setGravity(Gravity.CENTER);
                    // The icon button gets a fixed 52×48 dp box inside the vertical cell. Its
                    // click runs the action through a DialogActionRunnable built with this dialog.
                    linearLayout.addView(babyMonitorFragment.createIconButton(icons[i], new DialogActionRunnable(dialog, runnable), labels[i]), new LinearLayout.LayoutParams(babyMonitorFragment.dpToPx(52.0f), babyMonitorFragment.dpToPx(48.0f)));
                    TextView textView = new TextView(babyMonitorFragment.requireContext());
                    textView.setText(labels[i]);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextSize(11.0f);
                    // A single line keeps each label within its 23 dp strip.
                    textView.setMaxLines(1);
                    // MATCH_PARENT makes the label span the cell.
                    linearLayout.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, babyMonitorFragment.dpToPx(23.0f)));
                    GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
                    layoutParams.width = cellWidth;
                    // A fixed width and an 81 dp height give every cell the same size, so the
                    // twelve cells fill four even rows of three.
                    layoutParams.height = babyMonitorFragment.dpToPx(81.0f);
                    gridLayout.addView(linearLayout, layoutParams);
                }
                dialog.show();
            }
        }
    }
}
