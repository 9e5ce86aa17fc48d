/*
 * Lists saved story records in a RecyclerView. On resume, a StoryLoader runs on a single
 * background thread, and loadStarted keeps it from being started twice. readStoryFile turns one
 * JSON story file into a StoryItem, and resolveImagePath maps each stored image reference to a
 * file path or content URI that can still be opened. The view fields are set in onCreateView and
 * set back to null in onDestroyView, so anything that reaches them later has to allow for null.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

import com.selvitro.BVRUltimate.R;

public class StoryGalleryFragment extends Fragment {

    public RecyclerView recyclerView;
    public StoryGalleryAdapter adapter;
    public TextView emptyView;
    public Context context;

    /**
     * A single thread, so loads run one after another; once onDestroy shuts it down it accepts no
     * new tasks.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Main-thread handler; onDestroyView removes everything queued on it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Keeps onResume from starting a second load while one runs. It is cleared when the results
     * arrive, and when the view is destroyed, which drops results still queued.
     */
    public final AtomicBoolean loadStarted = new AtomicBoolean(false);

    /**
     * Returns null when the file does not exist, or when reading or JSON parsing throws, in which
     * case the error is logged. Missing keys take the fallback passed to each opt call, so a file
     * without durationMs yields 0 and one without story yields an empty string.
     */
    @Nullable
    public final StoryItem readStoryFile(File file) {
        if (!file.exists()) return null;
        try {
            final StringBuilder stringBuilder = new StringBuilder();
            // A newline is added after each line so the joined text parses as the file did;
            // try-with-resources closes the reader even when reading fails.
            try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                while (true) {
                    final String line = reader.readLine();
                    if (line == null) break;
                    stringBuilder.append(line);
                    stringBuilder.append('\n');
                }
            }
            final JSONObject json = new JSONObject(stringBuilder.toString());
            StoryItem item = new StoryItem();
            item.images = new ArrayList<String>();
            file.getAbsolutePath();
            json.optInt("trackId", -1);
            item.startTime = json.optLong("startTime", 0L);
            json.optLong("endTime", 0L);
            item.durationMs = json.optLong("durationMs", 0L);
            item.story = json.optString("story", "");
            json.optInt("entryZone", 1);
            json.optInt("exitZone", 1);
            item.crossedScene = json.optBoolean("crossedScene", false);
            item.approachedCamera = json.optBoolean("approachedCamera", false);
            item.movedAwayFromCamera = json.optBoolean("movedAwayFromCamera", false);
            json.optLong("longestStillDurationMs", 0L);
            item.directionChanges = json.optInt("directionChanges", 0);
            final JSONArray imageArray = json.optJSONArray("images");
            if (imageArray != null) {
                for (int i = 0; i < imageArray.length(); ++i) {
                    final String rawPath = imageArray.optString(i, null);
                    // Blank entries are skipped, and any that fail to resolve or repeat an earlier
                    // resolved path are dropped, so images keeps first-seen order with no repeats.
                    // For example, ["a.jpg", " ", "a.jpg"] gives one entry if a.jpg resolves.
                    if (rawPath != null && !rawPath.trim().isEmpty()) {
                        final String resolveImagePath = this.resolveImagePath(rawPath);
                        if (resolveImagePath != null && !resolveImagePath.trim().isEmpty() && !item.images.contains(resolveImagePath)) {
                            item.images.add(resolveImagePath);
                        }
                    }
                }
            }
            // isNull is true both when the key is absent and when it holds JSON null, and either
            // case leaves bestImage unset for the fallback below.
            if (!json.isNull("bestImage")) {
                final String bestImagePath = json.optString("bestImage", null);
                if (bestImagePath != null && !bestImagePath.trim().isEmpty()) {
                    final String resolveBestImage = this.resolveImagePath(bestImagePath);
                    if (resolveBestImage != null && !resolveBestImage.trim().isEmpty()) {
                        item.bestImage = resolveBestImage;
                    }
                }
            }
            // A bestImage that is missing, blank or unresolvable is replaced by the first resolved
            // image. With no images it stays unset.
            if ((item.bestImage == null || item.bestImage.trim().isEmpty()) && !item.images.isEmpty()) {
                item.bestImage = item.images.get(0);
            }
            if (item.images.isEmpty()) {
                file.getName();
            }
            return item;
        } catch (Exception ex) {
            Log.e("StoryGallery", "readStoryFile:" + file, ex);
            return null;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_story_gallery, container, false);
        // resolveImagePath reads this context and returns null for content URIs and MediaStore
        // lookups while it is unset.
        context = this.requireContext();
        recyclerView = view.findViewById(R.id.story_recycler);
        emptyView = view.findViewById(R.id.story_empty);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new StoryGalleryAdapter();
        recyclerView.setAdapter(adapter);

        adapter.listener = new UnitHolder(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        try {
            // Passing null removes every callback and message on this handler, not just one token.
            handler.removeCallbacksAndMessages(null);
        } catch (Exception ignored) {
        }
        recyclerView = null;
        adapter = null;
        emptyView = null;
        // Reset so the next onResume after the view is recreated starts a new load.
        loadStarted.set(false);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // A queued or running load may finish, but no new work is accepted.
        executor.shutdown();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // compareAndSet succeeds only for the caller that flips false to true, so resumes during a
        // running load return here.
        if (!loadStarted.compareAndSet(false, true)) return;

        StoryLoader loader = new StoryLoader(this);
        executor.execute(loader);
    }

    /**
     * Three checks, tried in order. A content URI is kept only if it opens for reading. Any other
     * string is kept if it names an existing regular file. Otherwise, on API 29 and later, the
     * bare file name is searched in MediaStore images and the newest match becomes a content URI
     * ending in that row's _id. Input is trimmed first, a blank string gives null, and null is
     * also returned when none of the checks succeeds.
     */
    @Nullable
    public final String resolveImagePath(String imagePath) {
        if (imagePath.trim().isEmpty()) return null;
        imagePath = imagePath.trim();

        if (imagePath.startsWith("content://")) {
            Context context = this.context;
            if (context != null) {
                try {
                    Uri parsedUri = Uri.parse(imagePath);
                    ContentResolver contentResolver = context.getContentResolver();
                    // Opening a read descriptor and closing it at once shows the URI is still
                    // readable. Any failure, such as a deleted item or a missing permission, gives
                    // null.
                    ParcelFileDescriptor pfd = contentResolver.openFileDescriptor(parsedUri, "r");
                    if (pfd != null) {
                        pfd.close();
                        return imagePath;
                    }
                    return null;
                } catch (Exception e) {
                    return null;
                }
            }
            // Without a context a content URI cannot be checked, so it is rejected.
            return null;
        }

        try {
            File file = new File(imagePath);
            // Directories and missing files fall through to the MediaStore search.
            if (file.exists() && file.isFile()) return imagePath;
        } catch (Exception ignored) {
        }

        // Fall back to looking the file name up in the shared image store
        if (Build.VERSION.SDK_INT >= 29) {
            Cursor cursor = null;
            try {
                File file = new File(imagePath);
                String fileName = file.getName();
                String[] selectionArgs = {fileName};

                // Only the primary external volume is searched, and only by display name, so
                // another image with the same name can match. Sorting by date_added DESC makes the
                // most recently added one win.
                Uri externalContentUri = MediaStore.Images.Media.getContentUri("external_primary");
                String idColumn = "_id";
                String[] projection = {idColumn, "_display_name"};
                String selection = "_display_name = ?";
                String sortOrder = "date_added DESC";

                Context contextLocal = this.context;
                if (contextLocal == null) return null;

                cursor = contextLocal.getContentResolver().query(externalContentUri, projection, selection, selectionArgs, sortOrder);
                if (cursor == null) return null;

                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndexOrThrow(idColumn);
                    long idLong = cursor.getLong(index);
                    Uri contentUri = ContentUris.withAppendedId(externalContentUri, idLong);
                    String newPath = contentUri.toString();
                    try {
                        // The cursor is closed before returning on a match; the close after the if
                        // covers the no-match case.
                        cursor.close();
                    } catch (Exception ignored) {
                    }
                    return newPath;
                }

                try {
                    cursor.close();
                } catch (Exception ignored) {
                }
            } catch (Exception ex) {
                // Query failures are logged and end in null.
                Log.e("StoryGallery", "resolveStoryImage:" + imagePath, ex);
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception ignored) {
                    }
                }
            } catch (Throwable th) {
                // Throwables that are not Exceptions still close the cursor, then go up to the
                // caller.
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception ignored) {
                    }
                }
                throw th;
            }
        }

        // Reached below API 29, when no row matched, or after a logged failure.
        return null;
    }
}
