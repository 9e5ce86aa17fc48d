package unnamed;

import android.app.AlertDialog;
import android.view.View;

/**
 * A page's info button: the video's name, date, size and place.
 */
public final class InfoClickListener implements View.OnClickListener {
    public final VideoPreviewAdapter adapter;
    public final int position;

    public InfoClickListener(VideoPreviewAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        if (position < 0 || position >= adapter.items.size()) return;
        MediaEntry item = (MediaEntry) adapter.items.get(position);
        StringBuilder text = new StringBuilder();
        text.append(item.name).append('\n').append(item.dateText).append('\n').append(item.sizeText);
        if (item.path != null) text.append('\n').append(item.path);
        new AlertDialog.Builder(adapter.activity)
                .setTitle("Info")
                .setMessage(text.toString())
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
