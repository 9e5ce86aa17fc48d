/*
 * Handles the confirm button of the trim dialog. It reads start and end positions from two seek
 * bars and checks whether an export may start. It then shows a progress dialog that can't be
 * dismissed, except through its Cancel button. Finally it starts AudioTrimExporter and schedules a
 * progress updater. The fragment's trimExporter, trimDialog and trimTask fields hold this state.
 */
package unnamed;

import android.content.DialogInterface;
import android.net.Uri;
import android.util.Log;
import android.widget.SeekBar;

import java.io.File;

import com.selvitro.BVRUltimate.R;

public final class TrimDialogConfirmListener implements DialogInterface.OnClickListener {
   public final AudioGalleryFragment dialogHolder;
   public final SeekBar startSeekBar;
   public final long startMillis;
   public final SeekBar endSeekBar;
   public final MediaItem audioSource;

   public TrimDialogConfirmListener(AudioGalleryFragment dialogHolder, SeekBar startSeekBar, long startMillis, SeekBar endSeekBar, MediaItem audioSource) {
      this.dialogHolder = dialogHolder;
      this.startSeekBar = startSeekBar;
      this.startMillis = startMillis;
      this.endSeekBar = endSeekBar;
      this.audioSource = audioSource;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      long progress = (long)this.startSeekBar.getProgress();
      // Seek-bar steps are 100 ms. For example, progress 20 gives 2000 ms.
      long startTime = progress * 100L;
      progress = (long)this.endSeekBar.getProgress();
      long endTime = progress * 100L;
      long startOffset = this.startMillis;
      // The end is clamped to startMillis. For example, an end of 5000 with startMillis 4000 gives
      // 4000.
      long durationMs = Math.min(startOffset, endTime);

      AudioGalleryFragment fragment = this.dialogHolder;
      // Progress is reset before the attached check, so it is reset even when the click is then
      // ignored.
      fragment.resetProgress();
      if (!fragment.isAdded()) {
         return;
      }

      // Continuing the example, 4000 minus 2000 gives 2000, which passes. A span under one second
      // returns without a message.
      if (durationMs - startTime < 1000L) {
         return;
      }

      // A non-null exporter means an export is already running, so the click is ignored.
      if (fragment.trimExporter != null) {
         return;
      }

      Uri audioUri = this.audioSource.uri;
      // Falls back to a file URI built from the path. If neither a URI nor a path exists, the trim
      // fails with a toast.
      if (audioUri == null) {
         String contentId = this.audioSource.path;
         audioUri = contentId != null ? Uri.fromFile(new File(contentId)) : null;
         if (audioUri == null) {
            fragment.showToast(R.string.audio_trim_failed);
            return;
         }
      }

      AlertDialogBuilder builder = new AlertDialogBuilder(fragment.requireContext(), 0);
      builder.setTitle(R.string.audio_trim_title);
      builder.setMessage(R.string.audio_trim_preparing);
      builder = builder.setNegativeButton(android.R.string.cancel, new DialogClickListener(fragment));
      // Setting cancelable to false means the dialog can only be dismissed through its Cancel
      // button.
      builder.params.cancelable = false;
      fragment.trimDialog = builder.create();
      fragment.trimDialog.show();

      AudioTrimExporter exporter = new AudioTrimExporter(fragment.requireContext(), new ExportCallbackHolder(fragment));
      // Stored before the export starts, so further clicks hit the running-export check.
      fragment.trimExporter = exporter;

      try {
         exporter.exportTrimmed(audioUri, this.audioSource.displayName, this.audioSource.path, startTime, durationMs);
         TransformProgressUpdater task = new TransformProgressUpdater(fragment);
         fragment.trimTask = task;
         // The first progress update runs 500 ms after the export starts.
         fragment.handler.postDelayed(task, 500L);
      } catch (Exception e) {
         Log.w("BvrAudioGallery", "Unable to start audio export", e);
         // If starting the export fails, the error is logged, the dialog is closed and the user
         // sees the failure toast.
         fragment.dismissTrimDialog();
         fragment.showToast(R.string.audio_trim_failed);
      }
   }
}
