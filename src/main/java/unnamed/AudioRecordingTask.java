/*
 * Starts an audio-only recording for the service when run, keeping all recorder state in fields of
 * that service. The run claims a starting flag under the service's audio lock, checks the
 * microphone permission and the minimum Android version for the chosen format, then creates the
 * output target. On API 29+ the target is a MediaStore entry under the Music directory; on older
 * versions it is a file in the app's music or files folder. Format 5 records through
 * RecordingSession2 and the other formats through MediaRecorder. On success it takes a partial
 * wake lock and notifies the service; on any failure it logs, stores an error text and stops the
 * service.
 */
package unnamed;

import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.selvitro.BVRUltimate.MainService;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class AudioRecordingTask implements Runnable {
    public final MainService service;

    public AudioRecordingTask(MainService mainService) {
        this.service = mainService;
    }

    @Override
    public final void run() {
        MainService mainService = this.service;
        // The check and the claim happen together under the lock, so a second run that arrives
        // while a recording is active or still starting returns without touching the recorder
        // fields.
        synchronized (mainService.audioLock) {
            if (mainService.audioRecording || mainService.audioStarting) {
                return;
            }
            mainService.audioStarting = true;
        }
        try {
            // A missing permission is raised as an exception so it goes through the same failure
            // handling as every other startup error below.
            if (ContextCompat.checkSelfPermission(mainService, "android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED) {
                throw new SecurityException("Microphone permission not granted");
            }
            int format = mainService.audioFormat;
            if (Build.VERSION.SDK_INT < AudioFormats.minSdkVersion(format)) {
                throw new IOException("Format needs Android " + AudioFormats.minSdkVersion(format) + "+");
            }
            String extension;
            // Format codes 1 to 3 get no extension here, 4 gets .ogg and 5 gets .wav. Any other
            // code throws a NullPointerException, which the catch below turns into a failed start.
            if (format == 1 || format == 2 || format == 3) {
                extension = "";
            } else if (format == 4) {
                extension = ".ogg";
            } else if (format == 5) {
                extension = ".wav";
            } else {
                throw null;
            }
            mainService.audioFileName = "BVR_AUDIO_" + new SimpleDateFormat("", Locale.US).format(new Date()) + extension;
            // Scoped storage path: the file is created through MediaStore and opened as a
            // descriptor, so the recorders below write to that descriptor instead of to a path.
            if (Build.VERSION.SDK_INT >= 29) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("_display_name", mainService.audioFileName);
                contentValues.put("mime_type", AudioFormats.mimeType(format));
                contentValues.put("relative_path", Environment.DIRECTORY_MUSIC + File.separator + "");
                // While the pending flag is set, MediaStore hides the new item from other apps.
                contentValues.put("is_pending", 1);
                mainService.audioUri = mainService.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, contentValues);
                if (mainService.audioUri == null) {
                    throw new IOException("MediaStore insert failed");
                }
                ParcelFileDescriptor fileDescriptorOpenFileDescriptor = mainService.getContentResolver().openFileDescriptor(mainService.audioUri, "");
                mainService.audioFileDescriptor = fileDescriptorOpenFileDescriptor;
                if (fileDescriptorOpenFileDescriptor == null) {
                    throw new IOException("Cannot open audio output file");
                }
            } else {
                // If external storage is unavailable, the app's internal files directory is used
                // instead.
                File externalFilesDir = mainService.getExternalFilesDir(Environment.DIRECTORY_MUSIC);
                if (externalFilesDir == null) {
                    externalFilesDir = mainService.getFilesDir();
                }
                File file = new File(externalFilesDir, "");
                if (!file.exists() && !file.mkdirs()) {
                    throw new IOException("Cannot create audio folder");
                }
                mainService.audioFile = new File(file, mainService.audioFileName);
            }
            // Format 5 needs a raw FileDescriptor. On the older storage path a FileOutputStream is
            // opened and kept on the service so that the descriptor has an owning stream.
            if (format == 5) {
                ParcelFileDescriptor fileDescriptor = mainService.audioFileDescriptor;
                FileDescriptor outputDescriptor = fileDescriptor != null ? fileDescriptor.getFileDescriptor()
                        : (mainService.audioOutputStream = new FileOutputStream(mainService.audioFile)).getFD();
                mainService.audioSession = new RecordingSession2(format, outputDescriptor);
                mainService.audioSession.start();
            } else {
                // MediaRecorder setters must follow its state order: source, output format and
                // encoder, then the encoding parameters and output file, then prepare, then start.
                // Format 4 gives Ogg with Opus; formats 1 to 3 give MPEG-4 with AAC.
                MediaRecorder recorder = new MediaRecorder();
                mainService.audioMediaRecorder = recorder;
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                recorder.setOutputFormat(format == 4 ? MediaRecorder.OutputFormat.OGG : MediaRecorder.OutputFormat.MPEG_4);
                recorder.setAudioEncoder(format == 4 ? MediaRecorder.AudioEncoder.OPUS : MediaRecorder.AudioEncoder.AAC);
                // Bit rates in bits per second: 128000 for format 1, 96000 for format 2, 192000
                // for format 3 and 48000 for Opus in format 4.
                int bitRate;
                if (format == 1) {
                    bitRate = 128000;
                } else if (format == 2) {
                    bitRate = 96000;
                } else if (format == 3) {
                    bitRate = 192000;
                } else if (format == 4) {
                    bitRate = 48000;
                } else if (format == 5) {
                    bitRate = 0;
                } else {
                    throw null;
                }
                recorder.setAudioEncodingBitRate(bitRate);
                // AAC formats record at 44.1 kHz; Opus in format 4 keeps the 48 kHz default.
                int sampleRate = 48000;
                if (format == 1 || format == 2 || format == 3 || format == 5) {
                    sampleRate = 44100;
                } else if (format != 4) {
                    throw null;
                }
                recorder.setAudioSamplingRate(sampleRate);
                recorder.setAudioChannels(1);
                ParcelFileDescriptor parcelFileDescriptor = mainService.audioFileDescriptor;
                if (parcelFileDescriptor != null) {
                    recorder.setOutputFile(parcelFileDescriptor.getFileDescriptor());
                } else {
                    recorder.setOutputFile(mainService.audioFile.getAbsolutePath());
                }
                recorder.prepare();
                recorder.start();
            }
            // The start time is set only after the recorder has started, so the elapsed time
            // measures the actual recording.
            mainService.audioStartTime = SystemClock.elapsedRealtime();
            mainService.audioRecording = true;
            // A wake lock failure is only logged, and the recording that has already started keeps
            // running.
            try {
                PowerManager powerManager = (PowerManager) mainService.getSystemService(Context.POWER_SERVICE);
                if (powerManager != null) {
                    mainService.audioWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "BVRUltimate:AudioRecorder");
                    mainService.audioWakeLock.acquire();
                }
            } catch (Exception e) {
                Log.w("BVRUltimateTAG", "Audio-only wake lock unavailable", e);
            }
            MainService.lastAudioError = null;
            mainService.onAudioRecordingStarted();
        } catch (Throwable th) {
            Log.e("BVRUltimateTAG", "Audio-only recording failed", th);
            MainService.lastAudioError = "Audio recorder failed: " + th.getMessage();
            mainService.updateRecordingState(false);
            mainService.audioStarting = false;
            mainService.stopRequested = true;
            mainService.stopForeground(Service.STOP_FOREGROUND_REMOVE);
            mainService.stopSelf();
        } finally {
            // The starting flag is cleared on both paths, so a later run can start a new
            // recording.
            mainService.audioStarting = false;
        }
    }
}
