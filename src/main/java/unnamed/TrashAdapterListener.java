package unnamed;

/**
 * The Trash screen's view of its list: a tap on a video, and a change of the selection.
 */
public interface TrashAdapterListener {
    void onSelectionChanged();

    void onVideoClick(MediaItem video);
}
