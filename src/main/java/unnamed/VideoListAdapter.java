package unnamed;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import java.util.List;

/**
 * Builds each row in code as a vertical layout holding an animation and a title. A null item list
 * is shown as empty.
 */
public final class VideoListAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final List<VideoItem> items;
    public final ResultCallback3 listener;

    @Override
    public final int getItemCount() {
        List<VideoItem> list = this.items;
        return list != null ? list.size() : 0;
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final VideoViewHolder holder = (VideoViewHolder) viewHolder;
        // Any failure during binding is only logged and can leave the row half bound. This
        // includes a bad position or a null url, since String.concat throws on null.
        try {
            final VideoItem item = this.items.get(position);
            holder.titleView.setText(item.title);

            // The key depends only on the URL, so rows with the same URL share one cached
            // composition task.
            final String cacheKey = "url_".concat(item.url);
            CompositionTask result = CompositionTaskCache.fetch(cacheKey, new UrlCompositionLoader(this.context, item.url, cacheKey), null);

            result.addListener(new AnimationLoadedListener(holder));
            result.addFailureListener(new LottieAssetResultHandler(this, item, holder));
            holder.itemView.setOnClickListener(new ItemClickListener(this, item));
        } catch (final Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final LinearLayout layout = new LinearLayout(this.context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // Unit 1 is dp: 8 dp becomes 16 px at density 2.0, and the cast truncates.
        final int padding = (int) TypedValue.applyDimension(1, 8.0f, this.context.getResources().getDisplayMetrics());
        layout.setPadding(padding, padding, padding, padding);

        final LottieAnimationView lottieQR = new LottieAnimationView(this.context);
        // The animation is 100 dp square, for example 300 x 300 px at density 3.0.
        final int width = (int) TypedValue.applyDimension(1, 100.0f, this.context.getResources().getDisplayMetrics());
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
        lottieQR.setLayoutParams(params);
        // -1 repeats forever; repeat mode 1 restarts from the start each cycle.
        lottieQR.setRepeatCount(-1);
        lottieQR.setRepeatMode(1);
        layout.addView(lottieQR);

        final TextView tvTitle = new TextView(this.context);
        tvTitle.setTextSize(12.0f);
        tvTitle.setGravity(Gravity.CENTER);
        layout.addView(tvTitle);

        // onBindViewHolder reads animationView and titleView, so both must be set before the
        // holder is returned.
        final VideoViewHolder holder = new VideoViewHolder(layout);
        holder.animationView = lottieQR;
        holder.titleView = tvTitle;
        return holder;
    }

    public VideoListAdapter(final Context context, final List<VideoItem> items, final ResultCallback3 listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }
}
