/*
 * Shows a RecyclerView grid of MediaEntry thumbnails and lets the user select several of them.
 * Each bind resets the recycled row and then loads its image. A .json entry gets an image file
 * found beside it, or a placeholder. In grid mode Picasso loads the thumbnail; otherwise Glide
 * loads it by uri or by file path, and Picasso is used if Glide throws. The selection calls change
 * selectedPositions and then call notify, so the next bind redraws the indicator and badge from
 * that state. The click listeners get both this adapter and the holder.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.selvitro.BVRUltimate.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class GalleryAdapter extends RecyclerView.Adapter {
    /**
     * Backing list of MediaEntry objects, cast on each bind; getItemCount, toggleSelection,
     * selectAll and getItemId all read its current size.
     */
    public final ArrayList items;
    public final Context context;
    public final View rootView;
    /**
     * Holds the selected adapter positions. Only true values are ever stored, because
     * toggleSelection deletes a key on deselect, so size() is the number of selected rows. The
     * keys are row positions, not item identities.
     */
    public final SparseBooleanArray selectedPositions;
    /**
     * Built lazily on first use with diskCacheFactory added as a request handler, then reused, so
     * the handler is registered once per adapter.
     */
    public Picasso imageLoader;
    public DiskCacheFactory diskCacheFactory;
    public boolean useVideoLoader = false;
    /**
     * Picks the grid_item_2 layout and the Picasso load path; set once in the constructor from
     * ExceptionsKt.CheckIfHuawei().
     */
    public boolean isGridLayout = false;
    /**
     * At 3 or more columns the filename label is hidden during binding.
     */
    public int spanCount = 2;

    public ItemSelectionListener selectionListener;

    public GalleryAdapter(
            Context context,
            View rootView,
            ArrayList files,
            int columnCount,
            boolean useVideoLoader) {
        this.selectionListener = null;
        this.context = context;
        this.rootView = rootView;
        // The caller's list is held, not copied; setItems clears and refills this same list.
        this.items = files;
        this.selectedPositions = new SparseBooleanArray();
        this.spanCount = columnCount;
        this.useVideoLoader = useVideoLoader;
        this.isGridLayout = ExceptionsKt.CheckIfHuawei();
    }

    /**
     * Looks for an image beside the video with the same base name, trying .jpg, then .jpeg, then
     * .png, and returns the first that exists; for "/m/clip.mp4" it checks "/m/clip.jpg" first.
     * Returns null for null input, a path with no parent, a name it cannot split, or any
     * exception.
     */
    public static File findThumbnail(String videoPath) {
        if (videoPath == null) return null;
        try {
            File videoFile = new File(videoPath);
            String name = videoFile.getName();
            int dotIndex = name.lastIndexOf(".");
            // A name like ".nomedia" gives 0 and a name with no dot gives -1; neither leaves a
            // base name to reuse.
            if (dotIndex <= 0) return null;
            String baseName = name.substring(0, dotIndex);
            File parent = videoFile.getParentFile();
            if (parent == null) return null;

            // Try .jpg, .jpeg, .png
            String[] exts = {".jpg", ".jpeg", ".png"};
            for (String ext : exts) {
                File thumb = new File(parent, baseName + ext);
                if (thumb.exists()) return thumb;
            }
        } catch (Exception ignored) {}
        return null;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Both layouts are expected to hold the five ids looked up below; a missing id leaves that
        // holder field null, and binding then fails into the outer catch.
        int layoutRes = isGridLayout ? R.layout.grid_item_2 : R.layout.grid_item_3;
        View view = inflater.inflate(layoutRes, parent, false);
        ThumbnailViewHolder holder = new ThumbnailViewHolder(view);
        holder.thumbnail = view.findViewById(R.id.thumbnail);
        holder.badge = view.findViewById(R.id.video_badge);
        holder.overlay = view.findViewById(R.id.selected_overlay);
        holder.selectionIndicator = view.findViewById(R.id.view_selection_indicator);
        holder.label = view.findViewById(R.id.filename_label);
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ThumbnailViewHolder h = (ThumbnailViewHolder) holder;
        try {
            // Rejects a stale position after the list shrank. The IndexOutOfBoundsException catch
            // at the end covers a change between this check and get.
            if (position < 0 || position >= items.size()) {
                Log.w("BVRUltimateTAG", "onBindViewHolder: invalid position " + position + " size=" + items.size());
                return;
            }
            MediaEntry item = (MediaEntry) items.get(position);
            if (item == null) return;

            final MediaEntry mediaItem = item;
            ImageView imageView = h.thumbnail;
            // Cancel pending load before resetting
            try {
                // A recycled holder may still have a Glide request running for its previous item;
                // clearing it and the drawable keeps an old thumbnail from landing in this row.
                com.bumptech.glide.Glide.with(imageView.getContext())
                        .clear(imageView);
                imageView.setImageDrawable(null);
            } catch (Exception ignored) {}
            // Reset UI
            h.selectionIndicator.setActivated(false);
            h.selectionIndicator.setSelected(false);
            h.badge.setVisibility(View.GONE);
            // Label overlay
            if (spanCount >= 3) {
                h.label.setVisibility(View.INVISIBLE);
                h.label.setText("");
            } else {
                h.label.setVisibility(View.VISIBLE);

                String label = mediaItem.name;
                try {
                    // Keeps the text between the first "-" and the first ".": "clip-0042.mp4"
                    // gives "0042". With no "-" the start is index 0, so "photo.jpg" gives
                    // "photo". A name with no ".", or with a "." before the "-", throws and keeps
                    // the full name.
                    label = label.substring(label.indexOf("-") + 1, label.indexOf("."));
                } catch (Exception ignored) {}
                h.label.setText(label);
            }

            // Despite its name, path holds mediaItem.name; the .json test runs on the name, while
            // findThumbnail gets mediaItem.path.
            String path = mediaItem.name;

            final DecodeFormat ALLOW_HARDWARE_CONFIG = DecodeFormat.PREFER_RGB_565;
            final DiskCacheStrategy RESOURCE = DiskCacheStrategy.RESOURCE;

            // JSON/RAW files
            if (path != null && path.toLowerCase(Locale.US).endsWith(".json")) {
                int jsonPlaceholder = R.drawable.ic_raw_placeholder;

                try {
                    RequestOptions jsonRequestOptions = new RequestOptions()
                            .centerCrop()
                            .diskCacheStrategy(RESOURCE)
                            .placeholder(R.drawable.placeholder_media)
                            .error(jsonPlaceholder)
                            .dontAnimate()
                            .disallowHardwareConfig()
                            .format(ALLOW_HARDWARE_CONFIG);

                    // Shows the sibling image, centre-cropped, only when it exists and is
                    // non-empty. Otherwise, or if building the load throws, the raw placeholder is
                    // shown centred without cropping.
                    File thumbFile = findThumbnail(mediaItem.path);
                    if (thumbFile != null && thumbFile.exists() && thumbFile.length() > 0) {
                        h.thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);

                        com.bumptech.glide.Glide.with(h.thumbnail.getContext())
                                .asBitmap()
                                .load(thumbFile)
                                .apply(jsonRequestOptions)
                                .into(h.thumbnail);
                    } else {
                        h.thumbnail.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        h.thumbnail.setImageResource(jsonPlaceholder);
                    }
                } catch (Exception e) {
                    Log.e("BVRUltimateTAG", "RAW JSON thumbnail load failed", e);
                    h.thumbnail.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    h.thumbnail.setImageResource(jsonPlaceholder);
                }

                // Add long click to JSON
                h.thumbnail.setOnLongClickListener(new ThumbnailLongClickListener(this, h));
                // This branch returns early, so it repeats here the listener and selection setup
                // that the end of the method does for other entries.
                h.thumbnail.setOnClickListener(new ThumbnailClickListener(this, h));

                // Selected state for JSON
                boolean isSelected = selectedPositions.get(position, false);
                h.selectionIndicator.setActivated(isSelected);
                h.selectionIndicator.setSelected(isSelected);
                h.badge.setVisibility(isSelected ? View.VISIBLE : View.GONE);
                if (isSelected) h.badge.bringToFront();
                return; // JSON file processed, skip image logic below
            }

            // Loads through imageLoader with a "video:" prefixed path when useVideoLoader is set,
            // otherwise through Picasso.get() from the file; exceptions are only logged, leaving
            // the image cleared above.
            if (isGridLayout) {
                try {
                    if (useVideoLoader) {
                        if (diskCacheFactory == null) diskCacheFactory = new DiskCacheFactory();
                        if (imageLoader == null) {
                            Picasso.Builder builder = new Picasso.Builder(this.context);
                            builder.addRequestHandler(diskCacheFactory);
                            imageLoader = builder.build();
                        }
                        RequestCreator request = imageLoader.load("video:" + mediaItem.path);
                        request.fit();
                        request.centerCrop();
                        request.into(h.thumbnail);
                    } else {
                        File cacheFile = new File(mediaItem.path);
                        RequestCreator request = Picasso.get().load(cacheFile);
                        request.fit();
                        request.centerCrop();
                        request.into(h.thumbnail);
                    }
                } catch (Exception e) {
                    Log.e("BVRUltimateTAG", "Huawei load error: " + e);
                }
            } else {
                try {
                    // Base request options for images/videos
                    RequestOptions baseRequestOptions = new RequestOptions()
                            .centerCrop()
                            .diskCacheStrategy(RESOURCE)
                            .placeholder(R.drawable.placeholder_media)
                            .error(R.drawable.ic_video_placeholder)
                            .dontAnimate()
                            .disallowHardwareConfig()
                            .format(ALLOW_HARDWARE_CONFIG);

                    // Glide loads by uri when a uri exists and the device runs Android 10 (Q) or
                    // later, or the entry is marked usesUri or isExternalSd. Otherwise it decodes
                    // a bitmap from the file path. Both use the same crop, placeholder and RGB_565
                    // options.
                    if (mediaItem.uri != null
                            && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                            || mediaItem.usesUri
                            || mediaItem.isExternalSd)) {
                        com.bumptech.glide.Glide.with(h.thumbnail.getContext())
                                .load(mediaItem.uri)
                                .apply(baseRequestOptions)
                                .listener(new ThumbnailLoadListener2(mediaItem))
                                .into(h.thumbnail);
                    } else {
                        com.bumptech.glide.Glide.with(h.thumbnail.getContext())
                                .asBitmap()
                                .load(mediaItem.path)
                                .apply(baseRequestOptions)
                                .listener(new ThumbnailListener(mediaItem))
                                .into(h.thumbnail);
                    }
                } catch (Exception e) {
                    Log.e("BVRUltimateTAG", "Glide load error: " + e);
                    // Reached only when building the Glide request throws at once; Glide reports
                    // later load failures to the listeners instead. This repeats the Picasso path
                    // used in grid mode.
                    try {
                        if (useVideoLoader) {
                            if (diskCacheFactory == null) diskCacheFactory = new DiskCacheFactory();
                            if (imageLoader == null) {
                                Picasso.Builder builder =
                                        new Picasso.Builder(this.context);
                                builder.addRequestHandler(diskCacheFactory);
                                imageLoader = builder.build();
                            }
                            RequestCreator request = imageLoader.load("video:" + mediaItem.path);
                            request.fit();
                            request.centerCrop();
                            request.into(h.thumbnail);
                        } else {
                            File cacheFile = new File(mediaItem.path);
                            RequestCreator request =
                                    Picasso.get().load(cacheFile);
                            request.fit();
                            request.centerCrop();
                            request.into(h.thumbnail);
                        }
                    } catch (Exception ex) {
                        Log.e("BVRUltimateTAG", "Fallback load error: " + ex);
                    }
                }
            }
            // Long click and click
            h.thumbnail.setOnLongClickListener(new ThumbnailLongClickListener(this, h));
            h.thumbnail.setOnClickListener(new ThumbnailClickListener(this, h));

            // The indicator and badge follow selectedPositions for this row, so notifyItemChanged
            // from toggleSelection redraws them.
            boolean isSelected = selectedPositions.get(position, false);
            h.selectionIndicator.setActivated(isSelected);
            h.selectionIndicator.setSelected(isSelected);
            h.badge.setVisibility(isSelected ? View.VISIBLE : View.GONE);
            if (isSelected) h.badge.bringToFront();
        } catch (IndexOutOfBoundsException ioobe) {
            Log.e("BVRUltimateTAG", "Safe bind skipped data changed: " + ioobe);
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "onBindViewHolder error: ", e);
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    /**
     * Deletes the key when the row is already selected, so no false entries remain, then rebinds
     * only that row; positions out of range are ignored.
     */
    public final void toggleSelection(int position) {
        if (position < 0 || position >= items.size()) return;
        if (this.selectedPositions.get(position, false)) {
            this.selectedPositions.delete(position);
        } else {
            this.selectedPositions.put(position, true);
        }
        this.notifyItemChanged(position);
    }

    /**
     * Stores every index from 0 to size-1 and rebinds all rows; with 4 items the keys become 0, 1,
     * 2, 3.
     */
    public final void selectAll() {
        try {
            this.selectedPositions.clear();
            for (int i = 0; i < this.items.size(); i++) {
                this.selectedPositions.put(i, true);
            }
            this.notifyDataSetChanged();
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "toggleAllSelection", e);
        }
    }

    public final void clearSelection() {
        try {
            this.selectedPositions.clear();
            this.notifyDataSetChanged();
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }

    /**
     * Counts stored keys, and only selected positions are stored.
     */
    public final int getSelectedCount() {
        try {
            return this.selectedPositions.size();
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
        return 0;
    }

    /**
     * SparseBooleanArray returns keys in ascending order, so the new list is sorted by position,
     * e.g. [1, 4, 7].
     */
    public final List<Integer> getSelectedPositions() {
        List<Integer> selectedList = new ArrayList<>(this.selectedPositions.size());
        for (int i = 0; i < this.selectedPositions.size(); i++) {
            selectedList.add(this.selectedPositions.keyAt(i));
        }
        return selectedList;
    }

    /**
     * Clears the selection first, since old positions would point at different items afterwards.
     * The new entries are copied into the existing items list, so the adapter keeps its own list
     * object rather than newFiles.
     */
    public final void setItems(ArrayList newFiles) {
        try {
            this.selectedPositions.clear();
            this.items.clear();
            this.items.addAll(new ArrayList<>(newFiles));
            this.notifyDataSetChanged();
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "updateFiles", e);
        }
    }

    @Override
    public final long getItemId(int position) {
        try {
            if (position < 0 || position >= items.size()) return RecyclerView.NO_ID;
            MediaEntry item = (MediaEntry) items.get(position);
            if (item == null) return RecyclerView.NO_ID;
            // Picks the key in this order: uri string, then path, then name, then "pos_" plus the
            // position. The id is the key's String hashCode, so it follows the item rather than
            // its row unless the position fallback applies.
            String stableKey;
            if (item.uri != null) stableKey = item.uri.toString();
            else if (item.path != null) stableKey = item.path;
            else if (item.name != null) stableKey = item.name;
            else stableKey = "pos_" + position;
            return stableKey.hashCode();
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "getItemId", e);
            return RecyclerView.NO_ID;
        }
    }
}
