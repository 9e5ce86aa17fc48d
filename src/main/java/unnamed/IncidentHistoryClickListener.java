/*
 * Shows the car mode incident history when clicked. It reads the motion detector's JSON lines
 * event file and keeps the last 60 non-blank lines. It lists them newest first in a dialog and
 * hands a tap on an entry to IncidentSelectListener along with the same list. A missing detector,
 * a missing file or an empty result shows a message saying there are no incidents.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.View;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class IncidentHistoryClickListener implements View.OnClickListener {
  public final CameraFragment fragment;
  public final Context context;

  public IncidentHistoryClickListener(CameraFragment cameraFragment, Context context) {
    this.fragment = cameraFragment;
    this.context = context;
  }

  @Override
  public final void onClick(View view) {
    List list;
    CameraFragment cameraFragment = this.fragment;
    // Nothing happens unless the fragment is attached and has a camera service.
    if (cameraFragment.cameraService != null && cameraFragment.isAdded()) {
      MotionDetector motionDetector = cameraFragment.cameraService.motionDetector;
      if (motionDetector == null) {
        list = Collections.EMPTY_LIST;
      } else {
        // The deque acts as a sliding window: when a 61st line arrives the oldest is dropped, so
        // at most 60 lines are kept.
        ArrayDeque arrayDeque = new ArrayDeque();
        File file = new File(motionDetector.appContext.getFilesDir(), "car_mode_events.jsonl");
        if (!file.exists()) {
          list = new ArrayList();
        } else {
          try (BufferedReader bufferedReader = new BufferedReader(new FileReader(file))) {
            while (true) {
              String line = bufferedReader.readLine();
              if (line == null) {
                break;
              }
              // Blank lines are skipped and don't use a slot in the window.
              if (!line.trim().isEmpty()) {
                arrayDeque.addLast(line);
                if (arrayDeque.size() > 60) {
                  arrayDeque.removeFirst();
                }
              }
            }
          } catch (IOException e) {
            // After a read error, the lines read before the failure are still shown.
            Log.w("CAR_SMART", "Unable to read event history", e);
          }
          ArrayList arrayList = new ArrayList(arrayDeque);
          // Reversing puts the file's last line first; for example, lines A, B, C are listed as C,
          // B, A.
          Collections.reverse(arrayList);
          list = arrayList;
        }
      }
      if (list.isEmpty()) {
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this.context, 0).setTitle("Car Mode \u00b7 Incident history");
        alertDialogBuilder.params.message = "No incidents yet. Events stay on this device.";
        alertDialogBuilder.setNeutralButton("Close", null);
        alertDialogBuilder.show();
      } else {
        String[] labels = new String[list.size()];
        // Style 3 is DateFormat.SHORT for both the date and the time.
        DateFormat dateTimeInstance = DateFormat.getDateTimeInstance(3, 3);
        for (int i = 0; i < list.size(); i++) {
          try {
            JSONObject event = new JSONObject((String)list.get(i));
            String type = event.optString("type", "EVENT");
            StringBuilder sb = new StringBuilder();
            // A missing utc_ms reads as 0, which is shown as the epoch in local time.
            sb.append(dateTimeInstance.format(new Date(event.optLong("utc_ms")))).append(" \u00b7 ").append(type);
            sb.append(event.has("video_uri") ? " \u00b7 \u25b6 video" : "");
            // Speed is rounded to a whole number; for example, 47.6 shows as 48 km/h.
            sb.append(event.has("speed_kmh") ? " \u00b7 " + Math.round(event.optDouble("speed_kmh")) + " km/h" : "");
            labels[i] = sb.toString();
          } catch (JSONException e) {
            // A malformed line still gets a generic label, so each label index matches the list
            // entry given to the select listener.
            labels[i] = "Incident event";
          }
        }
        AlertDialogBuilder alertDialogBuilder2 = new AlertDialogBuilder(this.context, 0).setTitle("Car Mode \u00b7 Incident history");
        alertDialogBuilder2.setItems(labels, new IncidentSelectListener(this.fragment, list, this.context));
        alertDialogBuilder2.setNeutralButton("Close", null);
        alertDialogBuilder2.show();
      }
    }
  }
}
