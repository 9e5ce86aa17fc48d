package unnamed;

import android.view.View;
import android.widget.TextView;

import com.selvitro.BVRUltimate.MainService;
import com.selvitro.BVRUltimate.R;

public final class RecordButtonListener3 implements View.OnClickListener {
      public final MainService service;
      public final TextView statusView;
      public RecordButtonListener3(MainService service, TextView view) { this.service = service; this.statusView = view; }
      /**
       * Tapping from state 150 starts recording and tapping from state 30 stops it. In any other
       * state a tap does nothing.
       */
      @Override public final void onClick(View v) {
         MainService service = this.service;
         TextView statusView = this.statusView;
         MainService instance = MainService.instance;
         try {
            if (service.recordState == 150) {
               // The state becomes 20 before recording starts, so a tap while in state 20 is
               // ignored.
               service.recordState = 20;
               service.recordButton.setText("Stop");
               service.recordButton.setBackgroundResource(2131232198);
               if (statusView != null) {
                  statusView.setText("RECORDING");
               }

               service.startRecording(true);
            } else if (service.recordState == 30) {
               service.updateRecordingState(false);
               service.stopRecording();
               service.recordButton.setText(service.getString(R.string.str_take_snapshot));
               service.recordButton.setBackgroundResource(2131232197);
               if (statusView != null) {
                  statusView.setText("PREVIEW");
               }
            }
         } catch (Exception e) {
            // Errors from either branch are logged and not rethrown. A failure in startRecording
            // therefore leaves the state at 20.
            ErrorLogger4.logError("Preview record control: ", e, service);
         }
      }
   }
