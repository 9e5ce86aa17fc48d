/*
 * Binds the audio recordings in items to RecyclerView rows, using each MediaItem's id as a stable
 * id. Each bind sets the title and a details line. It asks the owning fragment whether the row is
 * the current item and playing, to choose the play or pause icon. It colors the favorite button
 * from the fragment's favorite state. It also attaches new click listeners for play, the row,
 * favorite and three action buttons, each holding this adapter and the item.
 */
package unnamed;

import android.media.MediaPlayer;
import android.text.format.DateFormat;
import android.text.format.Formatter;
import android.widget.ImageButton;

import com.selvitro.BVRUltimate.R;

import java.util.ArrayList;
import java.util.Date;

public final class RecordingListAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter {
    /**
     * Positions index directly into this list, so code that changes it must notify the adapter, as
     * RecyclerView requires.
     */
    public final ArrayList items = new ArrayList();
    public final AudioGalleryFragment fragment;

    public RecordingListAdapter(AudioGalleryFragment audioGalleryFragment) {
        this.fragment = audioGalleryFragment;
        // With stable ids on, getItemId must return a distinct id for each MediaItem in items.
        setHasStableIds(true);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        // Inflates item_audio_recording with attachToRoot false, because RecyclerView attaches the
        // row view itself.
        return new RecordingViewHolder(android.view.LayoutInflater.from(parent.getContext())
                .inflate(com.selvitro.BVRUltimate.R.layout.item_audio_recording, parent, false));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final long getItemId(int i) {
        return ((MediaItem) items.get(i)).id;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder, int i) {
        boolean isPlaying;
        RecordingViewHolder holder = (RecordingViewHolder) viewHolder;
        MediaItem mediaItem = (MediaItem) items.get(i);
        holder.titleView.setText(mediaItem.displayName);
        AudioGalleryFragment audioGalleryFragment = this.fragment;
        // The details line is a medium-format date from dateModified, the duration from formatTime
        // and a short file size, joined by a middle dot with three spaces on each side.
        holder.detailsView.setText(StringBuilderUtils.concat(DateFormat.getMediumDateFormat(audioGalleryFragment.requireContext()).format(new Date(mediaItem.dateModified)), "   ·   ").append(AudioGalleryFragment.formatTime(mediaItem.durationMs)).append("   ·   ").append(Formatter.formatShortFileSize(audioGalleryFragment.requireContext(), mediaItem.sizeBytes)).toString());

        MediaItem currentItem = audioGalleryFragment.currentItem;
        // Compares keys rather than object identity, so another MediaItem with an equal key also
        // counts as the current row.
        boolean isCurrent = currentItem != null && mediaItem.getKey().equals(audioGalleryFragment.currentItem.getKey());
        // The player is queried only for the current row, and only once it is prepared and
        // non-null.
        boolean canQueryPlayer = isCurrent && audioGalleryFragment.isPrepared && audioGalleryFragment.player != null;
        ImageButton playButton = holder.playButton;
        if (canQueryPlayer) {
            try {
                isPlaying = audioGalleryFragment.player.isPlaying();
            } catch (RuntimeException unused) {
                isPlaying = false;
            }
        } else {
            isPlaying = false;
        }
        playButton.setImageResource(isPlaying ? R.drawable.ic_pause : R.drawable.ic_play);
        // The content description is switched together with the icon, so screen readers announce
        // the action the icon shows.
        playButton.setContentDescription(audioGalleryFragment.getString(isPlaying ? R.string.action_pause : R.string.action_play));
        // Marks the current row as activated whether or not it is playing.
        holder.itemView.setActivated(isCurrent);
        ImageButton favoriteButton = holder.favoriteButton;
        // Both the tint and the content description follow isFavorite for this item.
        favoriteButton.setColorFilter(audioGalleryFragment.getResources().getColor(audioGalleryFragment.isFavorite(mediaItem) ? R.color.favorite_on : R.color.favorite_off));
        favoriteButton.setContentDescription(audioGalleryFragment.getString(audioGalleryFragment.isFavorite(mediaItem) ? R.string.action_favorite_remove : R.string.action_favorite_add));

        // New listeners are created on every bind, so a recycled holder acts on the item it now
        // shows.
        playButton.setOnClickListener(new PlayClickListener(this, mediaItem));
        holder.itemView.setOnClickListener(new ItemClickListener2(this, mediaItem));
        favoriteButton.setOnClickListener(new FavoriteClickListener(this, mediaItem));
        holder.firstActionButton.setOnClickListener(new FirstActionClickListener(this, mediaItem));
        holder.secondActionButton.setOnClickListener(new SecondActionClickListener(this, mediaItem));
        holder.thirdActionButton.setOnClickListener(new ThirdActionClickListener(this, mediaItem));
    }
}
