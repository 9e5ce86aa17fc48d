/*
 * Shows one story: a title, a line with date, duration and image count, and a two-column grid of
 * image paths, all read from the launching Intent's extras. onResume prunes paths that no longer
 * resolve to a readable file or content URI, refreshes the adapter and recomputes the info line.
 */
package com.selvitro.BVRUltimate;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import unnamed.BaseActivity;
import unnamed.StoryImageAdapter;
import unnamed.StoryImageClickHandler;

public class StoryDetailActivity extends BaseActivity
{

    public static final int DEFAULT_VALUE = 0;
    public StoryImageAdapter adapter;
    public ArrayList<String> imagePaths = new ArrayList<>();
    public long startTime = 0;
    public long durationMs = 0;
    public TextView infoText;

    public final void updateInfoText()
    {
        if (infoText == null)
            return;
        // Duration is floored to whole seconds but never shown below 1. For example, 2500 ms gives
        // 2 and 400 ms gives 1.
        long secs = Math.max(1, durationMs / 1000);

        // The date stays empty when startTime is not positive or formatting throws, so the text
        // then begins with a bare newline.
        String dateStr = "";
        try
        {
            if (startTime > 0)
            {
                SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy  HH:mm:ss", Locale.getDefault());
                dateStr = sdf.format(new Date(startTime));
            }
        }
        catch (Exception e)
        {
            dateStr = "";
        }

        // For example, 3 images over 2 seconds give a second line of "2 sec  •  3 images". Only a
        // count of exactly one uses the singular, so zero reads "0 images".
        String text = dateStr
                + "\n" + secs + " sec"
                + "  \u2022  " + imagePaths.size()
                + (imagePaths.size() == 1 ? " image" : " images");
        infoText.setText(text);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_story_detail);

        Intent intent = getIntent();
        String storyName = intent.getStringExtra("story");
        startTime = intent.getLongExtra("startTime", 0);
        durationMs = intent.getLongExtra("durationMs", 0);
        ArrayList<String> images = intent.getStringArrayListExtra("images");

        // The extras list is copied, so pruning in onResume edits only this activity's list. With
        // no extra, the list stays empty.
        if (images != null)
            imagePaths = new ArrayList<>(images);

        TextView title = findViewById(R.id.storyTitle);
        infoText = findViewById(R.id.storyInfo);
        RecyclerView recycler = findViewById(R.id.storyRecycler);

        title.setText(storyName != null ? storyName : "");
        // infoText must be assigned first, since updateInfoText returns early while it is null.
        updateInfoText();

        recycler.setLayoutManager(new GridLayoutManager(this, 2));
        // The adapter receives the same list object that onResume removes entries from in place.
        adapter = new StoryImageAdapter(imagePaths, new StoryImageClickHandler(this));
        recycler.setAdapter(adapter);

    }

    @Override
    public final void onResume() {
        super.onResume();

        boolean changed = false;

        // Walk backwards so removing items does not break the loop
        for (int i = imagePaths.size() - 1; i >= 0; i--) {
            String path = imagePaths.get(i);

            boolean exists = false;

            try {
                // Null or blank paths are left as not existing and are therefore removed.
                if (path != null && !path.trim().isEmpty()) {
                    // A content URI counts as present if a read descriptor opens. The descriptor
                    // is closed at once, and any exception such as a missing item or a denied
                    // permission marks the path missing.
                    if (path.startsWith("content://")) {
                        Uri uri = Uri.parse(path);

                        ParcelFileDescriptor pfd =
                                getContentResolver().openFileDescriptor(uri, "r");

                        exists = (pfd != null);

                        if (pfd != null) {
                            pfd.close();
                        }
                    } else {
                        File f = new File(path);
                        // Only regular files pass, so a path that names a directory is removed
                        // too.
                        exists = f.exists() && f.isFile();
                    }
                }
            } catch (Exception e) {
                exists = false;
            }

            if (!exists) {
                imagePaths.remove(i);
                changed = true;
            }
        }

        // The grid is refreshed only when at least one path was dropped. The null check covers a
        // resume before the adapter exists.
        if (changed && adapter != null) {
            adapter.notifyDataSetChanged();
        }

        // The info line is always recomputed so its image count matches the pruned list.
        updateInfoText();
    }
}
