package unnamed;

import android.view.View;

/**
 * A page's play button plays the video as a tap on its picture does.
 */
public final class VideoPlayClickListener implements View.OnClickListener {
    public final VideoPreviewAdapter adapter;
    public final int position;
    public final View page;

    public VideoPlayClickListener(VideoPreviewAdapter adapter, int position, View page) {
        this.adapter = adapter;
        this.position = position;
        this.page = page;
    }

    @Override
    public final void onClick(View v) {
        new VideoItemClickListener(adapter, position).onClick(v);
    }
}
