/*
 * Shows audio recordings as a searchable, sortable list with one MediaPlayer for playback, and
 * offers delete, rename, share and trim actions for each entry. onViewCreated wires the views,
 * preferences and audio focus, and onResume starts a background scan through MediaScanner;
 * applyFilter narrows the items into filteredItems and copies them into the adapter. Playback goes
 * through togglePlayback, and releasePlayer tears the player down and bumps playerGeneration, so
 * listeners built for an earlier player hold an older number. When the media store refuses a
 * direct write, delete and rename fall back to system consent prompts through the two
 * activity-result launchers. onPause and onDestroyView release the player, and onDestroyView also
 * drops every view reference.
 */
package unnamed;

import android.app.Dialog;
import android.app.PendingIntent;
import android.app.RecoverableSecurityException;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.media3.transformer.Transformer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.selvitro.BVRUltimate.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.Future;

public class AudioGalleryFragment extends androidx.fragment.app.Fragment {
  /**
   * Playback speed choices, indexed by speedIndex; the default index 1 selects normal speed.
   */
  public static final float[] SPEED_STEPS = {0.75f, 1f, 1.25f, 1.5f, 2f};
  private static final String TAG = "BvrAudioGallery";
  private static final String TRIM_TAG = "BvrAudioTrimExporter";
  /**
   * Main-thread handler that posts progressUpdater and removes it again in onPause and
   * onDestroyView.
   */
  public final Handler handler = new Handler(Looper.getMainLooper());
  public final ArrayList items = new ArrayList<>();
  public final ArrayList filteredItems = new ArrayList<>();
  public final ViewRefreshRunnable progressUpdater = new ViewRefreshRunnable(this);
  public final ActivityResultLauncher deleteLauncher =
      registerForActivityResult(
          new ActivityResultContracts.StartIntentSenderForResult(), new DeleteResultCallback2(this));
  public final ActivityResultLauncher renameLauncher =
      registerForActivityResult(
          new ActivityResultContracts.StartIntentSenderForResult(), new RenameResultCallback(this));
  public AudioTrimExporter trimExporter;
  /**
   * While true, renameItem starts no further write-consent prompt after a SecurityException and
   * only reports failure.
   */
  public boolean awaitingScopedWrite;
  public int speedIndex = 1;
  public String searchQuery = "";
  public MediaScanner repository;
  public MediaPlayer player;
  public MediaItem currentItem;
  public RecordingListAdapter adapter;
  public boolean isPrepared;
  public boolean isLoading;
  public boolean hasAudioFocus;
@Nullable
  public TextView countText;
@Nullable
  public TextView emptyText;
@Nullable
  public TextView titleText;
@Nullable
  public TextView timeText;
@Nullable
  public TextView speedText;
@Nullable
  public TextView sortText;
@Nullable
  public TextView allFilterText;
@Nullable
  public TextView favoritesFilterText;
@Nullable
  public View controlsView;
@Nullable
  public ImageButton playPauseButton;
@Nullable
  public ImageButton nextButton;
@Nullable
  public ImageButton previousButton;
@Nullable
  public SeekBar seekBar;
@Nullable
  public SharedPreferences preferences;
@Nullable
  public AudioManager audioManager;
@Nullable
  public AudioFocusRequest focusRequest;
@Nullable
  public AudioFocusListener focusListener;
  /**
   * Index from 0 to 4 that picks the comparator in applyFilter and the label in the sort_options
   * array, so it must stay within that range.
   */
  public int sortMode;
  public boolean favoritesOnly;
  public int sessionGeneration;
  /**
   * Bumped on every player switch and release; togglePlayback passes the current value to the
   * prepared, completion and error listeners.
   */
  public int playerGeneration;
@Nullable
  public ProgressTicker progressTicker;
@Nullable
  public TextView placeholderView;
@Nullable
  public AlertDialog3 trimDialog;
@Nullable
  public TransformProgressUpdater trimTask;
@Nullable
  public Future loadFuture;
  /**
   * Bumped by every reload and by onDestroyView; each scan callback receives the value that was
   * current when its scan was submitted.
   */
  public int viewGeneration;
  public MediaPlayer releasingPlayer;
/**
 * Set just before a consent prompt is launched, so it records which item the pending request
 * concerns.
 */
@Nullable
  public MediaItem pendingDeleteItem;
@Nullable
  public MediaItem pendingRenameItem;
@Nullable
  public String pendingRenameName;

/**
 * Appends tenths of a second to formatTime, for example 61234 ms gives "01:01.2"; negative input
 * is clamped, so -5 gives "00:00.0".
 */
public static String formatTenths(long positionMs) {
    return new StringBuilder(formatTime(positionMs)).append(".").append(Math.max(0L, positionMs) % 1000L / 100L).toString();
  }

/**
 * Whole seconds are truncated; 61234 ms gives "01:01", and from one hour on hours are added, so
 * 3725000 ms gives "1:02:05".
 */
public static String formatTime(long millis) {
    long seconds = Math.max(0L, millis) / 1000L;
    return seconds >= 3600L
        ? String.format(Locale.getDefault(), "%d:%02d:%02d", seconds / 3600L, seconds / 60L % 60L, seconds % 60L)
        : String.format(Locale.getDefault(), "%02d:%02d", seconds / 60L, seconds % 60L);
  }

  @Override
  @Nullable
  public final View onCreateView(
      LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_audio_gallery, container, false);
  }

  @Override
  public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    repository = new MediaScanner(requireContext(), "KVRD");
    preferences = requireContext().getSharedPreferences("bvr_audio_gallery_ui", Context.MODE_PRIVATE);
    // Clamps a stored mode that may be out of range, for example 7 becomes 4, so the sort_options
    // lookup in applyFilter cannot go out of bounds.
    sortMode = Math.max(
        0,
        Math.min(4, preferences.getInt("sort_mode", 0)));
    favoritesOnly = preferences.getBoolean("starred_only", false);
    audioManager = (AudioManager) requireContext().getSystemService(Context.AUDIO_SERVICE);
    focusListener = new AudioFocusListener(this);
    // The request object exists only on API 26 and up; requestAudioFocus and abandonAudioFocus use
    // focusListener directly on older versions.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      focusRequest =
          new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
              .setAudioAttributes(
                  new AudioAttributes.Builder()
                      .setUsage(AudioAttributes.USAGE_MEDIA)
                      .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                      .build())
              .setOnAudioFocusChangeListener(focusListener)
              .build();
    }
    countText = view.findViewById(R.id.text_count);
    emptyText = view.findViewById(R.id.text_empty);
    titleText = view.findViewById(R.id.text_title);
    timeText = view.findViewById(R.id.text_time);
    speedText = view.findViewById(R.id.text_speed);
    controlsView = view.findViewById(R.id.controls);
    playPauseButton = view.findViewById(R.id.button_play_pause);
    seekBar = view.findViewById(R.id.seek);
    nextButton = view.findViewById(R.id.button_next);
    previousButton = view.findViewById(R.id.button_previous);
    sortText = view.findViewById(R.id.button_sort);
    allFilterText = view.findViewById(R.id.filter_all);
    favoritesFilterText = view.findViewById(R.id.filter_favorites);
    RecyclerView list = view.findViewById(R.id.list);
    list.setLayoutManager(new LinearLayoutManager(requireContext()));
    list.setHasFixedSize(false);
    adapter = new RecordingListAdapter(this);
    list.setAdapter(adapter);

    view.findViewById(R.id.button_refresh_toolbar).setOnClickListener(new ReloadClickListener(this));
    view.findViewById(R.id.button_reset_filter).setOnClickListener(new ClearFilterClickListener(this));
    ((EditText) view.findViewById(R.id.input_search)).addTextChangedListener(new SearchTextWatcher3(this));
    sortText.setOnClickListener(new OwnerClickListener(this));
    allFilterText.setOnClickListener(new AllFilterClickListener(this));
    favoritesFilterText.setOnClickListener(new StarredOnlyClickListener(this));
    playPauseButton.setOnClickListener(new ActionClickListener5(this));
    nextButton.setOnClickListener(new ClickDismissListener(this));
    previousButton.setOnClickListener(new PreviousClickListener(this));
    view.findViewById(R.id.button_rewind).setOnClickListener(new RefreshClickListener(this));
    view.findViewById(R.id.button_forward).setOnClickListener(new ResumeClickListener(this));
    speedText.setOnClickListener(new SpeedClickListener(this));
    view.findViewById(R.id.button_stop).setOnClickListener(new CurrentItemClickListener(this));
    view.findViewById(R.id.button_trim).setOnClickListener(new TrimClickListener(this));
    seekBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));

    // Renders the current item list, which may be empty, before any scan has run; onResume then
    // starts the real load.
    applyFilter();
    updateUi(true);
  }

  public final void deleteItem(MediaItem item) {
    if (!isAdded()) {
      return;
    }
    // Releases the player first if it holds the item being deleted, so playback does not continue
    // on a removed entry.
    if (currentItem != null && currentItem.getKey().equals(item.getKey())) {
      releasePlayer();
    }
    Uri uri = item.uri;
    String path = item.path;
    boolean deleted = false;
    // Content URIs go through the ContentResolver; any other item falls back to its file path.
    if (uri != null && ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
      try {
        deleted = requireContext().getContentResolver().delete(uri, null, null) > 0;
        // On API 30 and up, a delete that removes zero rows is turned into a system delete
        // request, and the outcome is left to the consent flow.
        if (!deleted && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
          launchConsent(MediaStore.createDeleteRequest(requireContext().getContentResolver(), Collections.singletonList(uri)));
          return;
        }
      } catch (SecurityException caught) {
        // Without direct access, ask the user for consent to delete.
        try {
          // Only API 29 hands back a recoverable exception whose action can be launched; the item
          // is remembered for the consent result.
          if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            if (SecurityExceptionChecks.isRecoverableSecurityException(caught)) {
              pendingDeleteItem = item;
              RecoverableSecurityException security = RecoverableActionExtractor.toRecoverable(caught);
              launchConsent(security.getUserAction().getActionIntent());
              return;
            }
          }
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            launchConsent(MediaStore.createDeleteRequest(requireContext().getContentResolver(), Collections.singletonList(uri)));
            return;
          }
        } catch (RuntimeException caughtRequest) {
          android.util.Log.w(TAG, "Delete permission failed", caughtRequest);
        }
      } catch (RuntimeException caught) {
        android.util.Log.w(TAG, "Delete failed", caught);
      }
    } else if (path != null) {
      File file = new File(path);
      // Only a regular file is deleted; a missing path or a directory counts as failure and shows
      // the toast.
      deleted = file.isFile() && file.delete();
    }
    // The list is reloaded only on a direct success; consent flows return before this point.
    if (deleted) {
      reloadItems();
    } else {
      showToast(R.string.error_delete_failed);
    }
  }

  public final void renameItem(MediaItem item, String newName) {
    if (!isAdded()) {
      return;
    }
    try {
      Uri uri = item.uri;
      String path = item.path;
      if (uri != null && ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, newName);
        // Zero updated rows is turned into an exception, so it ends in the generic catch and its
        // failure toast.
        if (requireContext().getContentResolver().update(item.uri, values, null, null) < 1) {
          throw new IllegalStateException("No entry updated");
        }
      } else if (path != null) {
        File oldFile = new File(path);
        File newFile = new File(oldFile.getParentFile(), newName);
        // Refuses to overwrite an existing file, and also fails when renameTo returns false.
        if (newFile.exists() || !oldFile.renameTo(newFile)) {
          throw new IllegalStateException("Cannot rename");
        }
        // Both the old and the new path are scanned, so the media store can update its entries for
        // both files.
        MediaScannerConnection.scanFile(
            requireContext(),
            new String[] {oldFile.getAbsolutePath(), newFile.getAbsolutePath()},
            null,
            null);
      } else {
        throw new IllegalArgumentException("No file");
      }
      // The player is released only after a successful rename, then the list is reloaded.
      if (currentItem != null && currentItem.getKey().equals(item.getKey())) {
        releasePlayer();
      }
      reloadItems();
    } catch (SecurityException caught) {
      if (!awaitingScopedWrite && item.uri != null) {
        try {
          PendingIntent intent;
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            intent = MediaStore.createWriteRequest(requireContext().getContentResolver(), Collections.singletonList(item.uri));
          } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q && SecurityExceptionChecks.isRecoverableSecurityException(caught)) {
            RecoverableSecurityException security = RecoverableActionExtractor.toRecoverable(caught);
            intent = security.getUserAction().getActionIntent();
          } else {
            // Rethrowing here is caught by the catch just below, which logs it and falls through
            // to the failure toast.
            throw caught;
          }
          // Name and item are stored before launching, so they are already in place when the
          // prompt returns.
          pendingRenameItem = item;
          pendingRenameName = newName;
          renameLauncher.launch(
              new IntentSenderRequest(intent.getIntentSender(), null, 0, 0),
              null);
          return;
        } catch (Exception caughtRequest) {
          android.util.Log.w(TAG, "Rename permission failed", caughtRequest);
        }
      }
      showToast(R.string.error_rename_failed);
    } catch (Exception caught) {
      android.util.Log.w(TAG, "Rename failed", caught);
      showToast(R.string.error_rename_failed);
    }
  }

  public final void launchConsent(PendingIntent intent) {
    try {
      // Every consent prompt in this class goes through deleteLauncher, so its result is handled
      // by the delete callback.
      deleteLauncher.launch(
          new IntentSenderRequest(intent.getIntentSender(), null, 0, 0),
          null);
    } catch (RuntimeException caught) {
      android.util.Log.w(TAG, "Cannot launch delete consent", caught);
      showToast(R.string.error_delete_failed);
    }
  }

  public final void reloadItems() {
    if (!isAdded() || repository == null || getView() == null) {
      return;
    }
    // Any earlier scan is cancelled and left holding an older generation than viewGeneration.
    int generation = ++viewGeneration;
    if (loadFuture != null) {
      loadFuture.cancel(true);
    }
    // Shows the loading text until the scan result is applied.
    emptyText.setText(R.string.status_loading);
    emptyText.setVisibility(View.VISIBLE);
    loadFuture =
        MediaScanner.EXECUTOR.submit(
            new AudioGalleryScanTask(repository, new ScanCallback2(this, generation)));
  }

  public final void applyFilter() {
    if (adapter == null || getView() == null) {
      return;
    }
    filteredItems.clear();
    for (Object entry : items) {
      MediaItem item = (MediaItem) entry;
      // The query is compared as it is against lowercased names, so matching ignores case only
      // when the query is already lowercase; items with no display name are dropped while a query
      // is set.
      if (searchQuery.isEmpty()
          || (item.displayName != null && item.displayName.toLowerCase(Locale.ROOT).contains(searchQuery)))
        if (!favoritesOnly || isFavorite(item)) {
          filteredItems.add(item);
        }
    }
    // Modes 1 to 4 select their own comparators, and 0 or any other value uses the default order.
    Collections.sort(
        filteredItems,
        sortMode == 1
            ? new SortByNameComparator()
            : sortMode == 2
            ? new SortByDateComparator()
            : sortMode == 3 ? new TimestampDescComparator() : sortMode == 4
            ? new SortByTitleComparator()
            : new SortByDefaultComparator());
    // The adapter's own list is refilled in place and then redrawn in full.
    ArrayList adapterItems = adapter.items;
    adapterItems.clear();
    adapterItems.addAll(filteredItems);
    adapter.notifyDataSetChanged();
    countText.setText(getResources().getQuantityString(R.plurals.recordings_found, filteredItems.size(), filteredItems.size()));
    // Without a search or the favourites filter the plain empty text is shown; otherwise the
    // no-results text.
    emptyText.setText(searchQuery.isEmpty() && !favoritesOnly ? R.string.status_empty : R.string.status_text_search_empty);
    emptyText.setVisibility(filteredItems.isEmpty() ? View.VISIBLE : View.GONE);
    allFilterText.setSelected(!favoritesOnly);
    favoritesFilterText.setSelected(favoritesOnly);
    sortText.setText(getResources().getStringArray(R.array.sort_options)[sortMode]);
  }

  public final void togglePlayback(MediaItem item) {
    if (!isAdded()) {
      return;
    }
    // Tapping the current item toggles pause and resume, but it is ignored while the player is
    // still preparing.
    if (currentItem != null && currentItem.getKey().equals(item.getKey())) {
      if (isLoading || player == null || !isPrepared) {
        return;
      }
      try {
        if (player.isPlaying()) {
          player.pause();
          // Focus is given back on pause and requested again in resumePlayback.
          abandonAudioFocus();
        } else {
          resumePlayback();
        }
        updateUi(true);
      } catch (RuntimeException caught) {
        onPlaybackError(caught);
      }
      return;
    }
    // releasePlayer clears currentItem, so the new item has to be assigned after it.
    releasePlayer();
    currentItem = item;
    int generation = ++playerGeneration;
    player = new MediaPlayer();
    // isLoading stays true and isPrepared stays false from here; neither is changed again in this
    // method.
    isLoading = true;
    isPrepared = false;
    try {
      player.setAudioAttributes(
          new AudioAttributes.Builder()
              .setUsage(AudioAttributes.USAGE_MEDIA)
              .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
              .build());
      if (item.uri != null) {
        player.setDataSource(requireContext(), item.uri);
      } else if (item.path != null) {
        player.setDataSource(item.path);
      } else {
        throw new IllegalArgumentException("Audio location unavailable");
      }
      player.setOnPreparedListener(new PreparedListener(this, generation));
      player.setOnCompletionListener(new CompletionListener(this, generation));
      player.setOnErrorListener(new ErrorListener2(this, generation));
      // Prepares asynchronously, so this method returns with the player still preparing.
      player.prepareAsync();
    } catch (Exception caughtPlayer) {
      onPlaybackError(caughtPlayer);
    }
    updateUi(true);
  }

  public final void skipTrack(int offset) {
    if (currentItem == null || filteredItems.isEmpty()) {
      return;
    }
    // If the current item is no longer in the filtered list, nothing happens.
    int currentIndex = -1;
    for (int i = 0; i < filteredItems.size(); i++) {
      if (((MediaItem) filteredItems.get(i)).getKey().equals(currentItem.getKey())) {
        currentIndex = i;
        break;
      }
    }
    if (currentIndex >= 0) {
      // Wraps around both ends; with 5 items, index 0 and offset -1 give (0 - 1 + 5) % 5 = 4. An
      // offset no smaller than minus the list size keeps the sum non-negative.
      int index = (currentIndex + offset + filteredItems.size()) % filteredItems.size();
      togglePlayback((MediaItem) filteredItems.get(index));
    }
  }

  public final void resumePlayback() {
    // Does nothing when focus is refused, so playback never starts without focus unless no
    // AudioManager exists.
    if (player == null || !isPrepared || !requestAudioFocus()) {
      return;
    }
    // If setting the speed fails, start is still called below.
    try {
      PlaybackParams params = new PlaybackParams();
      params.setSpeed(SPEED_STEPS[speedIndex]);
      player.setPlaybackParams(params);
    } catch (RuntimeException caught) {
    }
    player.start();
  }

  public final void seekBy(int deltaMs) {
    if (player == null || !isPrepared) {
      return;
    }
    try {
      // Uses long arithmetic and then clamps to 0 to duration; for example, position 3000 and
      // delta -10000 give -7000, which becomes 0.
      long target = (long) player.getCurrentPosition() + deltaMs;
      target = Math.max(0L, Math.min(player.getDuration(), target));
      player.seekTo((int) target);
      updateUi(false);
    } catch (RuntimeException caught) {
    }
  }

  public final boolean requestAudioFocus() {
    if (audioManager == null) {
      // Without an AudioManager, playback is allowed to proceed.
      return true;
    }
    int result =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
            ? audioManager.requestAudioFocus(focusRequest)
            : audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    // Only a granted request sets hasAudioFocus, which abandonAudioFocus checks before giving
    // focus back.
    hasAudioFocus = result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    return hasAudioFocus;
  }

  public final void stopPlayback() {
    // Pauses but keeps the player and currentItem, so the controls stay visible and playback can
    // resume.
    if (player != null && isPrepared) {
      try {
        if (player.isPlaying()) {
          player.pause();
        }
      } catch (RuntimeException caught) {
      }
    }
    abandonAudioFocus();
    updateUi(true);
  }

  public final void releasePlayer() {
    // The generation is bumped first, so listeners of the old player already hold a stale number
    // while it is being reset.
    ++playerGeneration;
    isPrepared = false;
    isLoading = false;
    currentItem = null;
    if (player != null) {
      // Reset and release are each wrapped, so a failure in one does not skip the other or leave
      // player set.
      try {
        player.reset();
      } catch (RuntimeException caught) {
      }
      try {
        player.release();
      } catch (RuntimeException caught) {
      }
      player = null;
    }
    abandonAudioFocus();
    // currentItem is now null, so this hides the controls.
    updateUi(true);
  }

  public final void abandonAudioFocus() {
    if (audioManager != null && hasAudioFocus) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        audioManager.abandonAudioFocusRequest(focusRequest);
      } else {
        audioManager.abandonAudioFocus(focusListener);
      }
      hasAudioFocus = false;
    }
  }

  public final void onPlaybackError(Exception caught) {
    android.util.Log.w(TAG, "Unable to play audio", caught);
    releasePlayer();
    showToast(R.string.error_cannot_play);
  }

  public final void updateUi(boolean refreshList) {
    // Returns early before onViewCreated and after onDestroyView, because the controls are null
    // then.
    if (getView() == null || controlsView == null) {
      return;
    }
    boolean hasItem = currentItem != null;
    controlsView.setVisibility(hasItem ? View.VISIBLE : View.GONE);
    if (!hasItem) {
      if (refreshList && adapter != null) {
        adapter.notifyDataSetChanged();
      }
      return;
    }
    titleText.setText(currentItem.displayName);
    int position = 0;
    // Until the player is prepared, the item's stored duration is shown, clamped into int range.
    int duration = (int) Math.min(Integer.MAX_VALUE, Math.max(0L, currentItem.durationMs));
    boolean playing = false;
    if (isPrepared && player != null) {
      try {
        playing = player.isPlaying();
        position = Math.max(0, player.getCurrentPosition());
        duration = Math.max(0, player.getDuration());
      } catch (RuntimeException caught) {
      }
    }
    playPauseButton.setImageResource(playing ? R.drawable.ic_pause : R.drawable.ic_play);
    playPauseButton.setContentDescription(getString(playing ? R.string.action_pause : R.string.action_play));
    seekBar.setEnabled(isPrepared);
    // A maximum of at least 1 keeps the seek bar valid when the duration is 0.
    seekBar.setMax(Math.max(1, duration));
    // Leaves the progress alone while the user is dragging the thumb.
    if (!seekBar.isPressed()) {
      seekBar.setProgress(position);
    }
    timeText.setText(formatTime(position) + " / " + formatTime(duration));
    speedText.setText(speedLabel());
    if (refreshList && adapter != null) {
      adapter.notifyDataSetChanged();
    }
  }

  public final String speedLabel() {
    float speed = SPEED_STEPS[speedIndex];
    // Locale.US keeps a dot as the decimal mark. Whole speeds print with no decimals (1 gives
    // "1x"); 1.5 prints "1.50x", which becomes "1.5x", while 0.75 and 1.25 stay "0.75x" and
    // "1.25x".
    if (speed == Math.round(speed)) {
      return String.format(Locale.US, "%.0fx", speed);
    }
    return String.format(Locale.US, "%.2fx", speed).replace(".00", "").replace("0x", "x");
  }

  public final void trimItem(MediaItem item) {
    // Only one trim export may run at a time; dismissTrimDialog clears trimExporter again.
    if (trimExporter != null) {
      showToast(R.string.trim_in_progress);
      return;
    }
    long duration = Math.max(0L, item.durationMs);
    // When the stored duration is unknown, the player's duration is used, but only if this item is
    // the prepared current one.
    if (duration <= 0L
        && currentItem != null
        && currentItem.getKey().equals(item.getKey())
        && isPrepared
        && player != null) {
      try {
        duration = player.getDuration();
      } catch (RuntimeException caught) {
      }
    }
    if (duration < 1000L) {
      showToast(R.string.error_trim_unknown_duration);
      return;
    }
    View dialogView = getLayoutInflater().inflate(R.layout.dialog_trim_audio, null);
    TextView titleText = dialogView.findViewById(R.id.trim_title);
    TextView startText = dialogView.findViewById(R.id.trim_start_value);
    TextView endText = dialogView.findViewById(R.id.trim_end_value);
    TextView selectedDurationText = dialogView.findViewById(R.id.trim_duration_value);
    TextView previewButton = dialogView.findViewById(R.id.button_preview);
    SeekBar startSeekBar = dialogView.findViewById(R.id.trim_start_seek);
    SeekBar endSeekBar = dialogView.findViewById(R.id.trim_end_seek);
    titleText.setText(item.displayName);
    // Seek bars move in steps of 100 ms.
    int trimMax = (int) Math.min(21474836L, Math.max(10L, duration / 100L));
    startSeekBar.setMax(trimMax);
    endSeekBar.setMax(trimMax);
    endSeekBar.setProgress(trimMax);
    // Since trimMax is at least 10, this is always 10 steps, meaning a selection of at least one
    // second.
    int minimumSpan = Math.min(10, trimMax);
    TrimPreviewTask previewUi = new TrimPreviewTask(
        this,
        startText,
        startSeekBar,
        endText,
        duration,
        endSeekBar,
        selectedDurationText);
    TrimSeekBarListener seekListener =
        new TrimSeekBarListener(this, startSeekBar, endSeekBar, minimumSpan, trimMax, previewUi);
    startSeekBar.setOnSeekBarChangeListener(seekListener);
    endSeekBar.setOnSeekBarChangeListener(seekListener);
    // Fills the labels once before any seek bar is moved.
    previewUi.run();
    previewButton.setOnClickListener(
        new TrimConfirmListener(this, startSeekBar, duration, endSeekBar, item, previewButton));

    AlertDialogBuilder trimDialogBuilder = new AlertDialogBuilder(requireContext(), 0);
    trimDialogBuilder.setTitle(R.string.trim_title);
    Dialog dialog =
        trimDialogBuilder
            .setView(dialogView)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(
                R.string.action_trim,
                new TrimDialogConfirmListener(this, startSeekBar, duration, endSeekBar, item))
            .create();
    dialog.setOnDismissListener(new DialogDismissListener2(this));

    dialog.show();
  }

  public final void cancelTrimExport() {
    AudioTrimExporter exporter = trimExporter;
    if (exporter != null) {
      // The cancelled flag is set before the transformer is stopped.
      exporter.cancelled = true;
      Transformer transformer = exporter.transformer;
      if (transformer != null) {
        try {
          transformer.cancel();
        } catch (RuntimeException caught) {
          android.util.Log.w(TRIM_TAG, "Cancel failed", caught);
        }
      }
      // The temporary output is deleted only if the export had not finished.
      if (!exporter.finished) {
        exporter.deleteTempFile();
      }
    }
    dismissTrimDialog();
  }

  public final void dismissTrimDialog() {
    if (trimTask != null) {
      // Removes any pending run of the trim task before its reference is dropped.
      handler.removeCallbacks(trimTask);
    }
    trimTask = null;
    if (trimDialog != null) {
      trimDialog.dismiss();
      trimDialog = null;
    }
    // Clearing the exporter allows trimItem to start a new export.
    trimExporter = null;
  }

  public final void shareItem(MediaItem item) {
    if (!isAdded()) {
      return;
    }
    try {
      Uri uri = itemUri(item);
      launchShare(uri, item.mimeType);
    } catch (Exception caught) {
      android.util.Log.w(TAG, "Unable to share", caught);
      showToast(R.string.error_cannot_share);
    }
  }

  public final void launchShare(Uri uri, String type) {
    Intent intent = new Intent(Intent.ACTION_SEND);
    // An empty MIME type falls back to any audio type.
    intent.setType(type.isEmpty() ? "audio/*" : type);
    intent.putExtra(Intent.EXTRA_STREAM, uri);
    // The clip data together with the read-grant flag lets the receiving app open the URI.
    intent.setClipData(
        ClipData.newUri(requireContext().getContentResolver(), "Recording", uri));
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    startActivity(Intent.createChooser(intent, getString(R.string.share_chooser)));
  }

  /**
   * Content URIs are shared as they are. A plain path is exposed through FileProvider under the
   * package name plus ".provider".
   */
  public final Uri itemUri(MediaItem item) {
    Uri uri = item.uri;
    String path = item.path;
    if (uri != null && ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
      return item.uri;
    } else if (path != null) {
      return FileProvider.getUriForFile(
          requireContext(), requireContext().getPackageName() + ".provider", new File(path));
    }
    Preconditions2.fail("No accessible URI");
    return null;
  }

  public final boolean isFavorite(MediaItem item) {
    // Favourites are stored as booleans under "favorite_" plus the item key; the answer is false
    // before preferences are loaded.
    return preferences != null && preferences.getBoolean("favorite_".concat(item.getKey()), false);
  }

  public final void showToast(int message) {
    if (isAdded()) {
      Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show();
    }
  }

  @Override
  public final void onPause() {
    // The progress loop stops and the player is fully released, so nothing keeps playing after the
    // pause.
    handler.removeCallbacks(progressUpdater);
    resetProgress();
    releasePlayer();
    super.onPause();
  }

  @Override
  public final void onResume() {
    super.onResume();
    // Removing before posting keeps a single progress loop queued even if onResume runs twice.
    handler.removeCallbacks(progressUpdater);
    handler.post(progressUpdater);
    // A non-null adapter means onViewCreated has already run.
    if (adapter != null) {
      reloadItems();
    }
  }

  @Override
  public final void onDestroyView() {
    // Bumping the generation and cancelling the future leave any scan still in flight with a stale
    // number.
    ++viewGeneration;
    if (loadFuture != null) {
      loadFuture.cancel(true);
    }
    handler.removeCallbacks(progressUpdater);
    resetProgress();
    // releasePlayer runs while the views are still set; once they are nulled, updateUi returns
    // early.
    releasePlayer();
    if (trimExporter != null) {
      cancelTrimExport();
    }
    items.clear();
    filteredItems.clear();
    adapter = null;
    countText = null;
    emptyText = null;
    titleText = null;
    timeText = null;
    speedText = null;
    sortText = null;
    allFilterText = null;
    favoritesFilterText = null;
    controlsView = null;
    playPauseButton = null;
    nextButton = null;
    previousButton = null;
    seekBar = null;
    super.onDestroyView();
  }

  public final void resetProgress() {
    // Bumped each time the session is reset; the ticker is removed and the placeholder text
    // restored.
    ++sessionGeneration;
    if (progressTicker != null) {
      handler.removeCallbacks(progressTicker);
    }
    progressTicker = null;
    if (placeholderView != null) {
      placeholderView.setText(R.string.phone_receive_code_placeholder);
      placeholderView = null;
    }
    if (releasingPlayer != null) {
      try {
        releasingPlayer.release();
      } catch (RuntimeException caught) {
      }
      releasingPlayer = null;
    }
    abandonAudioFocus();
  }
}
