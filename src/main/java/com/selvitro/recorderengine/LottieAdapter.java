/*
 * Shows a list of LottieItem entries in a RecyclerView as cells built in code: a vertical,
 * centered LinearLayout holding a square, looping LottieAnimationView above a small centered
 * title. onCreateViewHolder builds the views and stores them in a LottieViewHolder.
 * onBindViewHolder fills one holder per position: it sets the title, starts an asynchronous load
 * of the item's JSON URL, and hands the holder to success and failure listeners and the item to a
 * click listener.
 */
package com.selvitro.recorderengine;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieTask;

import java.util.List;

import unnamed.AnimationLoadedListener;
import unnamed.LottieAssetResultHandler;
import unnamed.LottieItemClickListener;
import unnamed.LottieViewHolder;
import unnamed.ResultCallback3;

public final class LottieAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final List<LottieItem> items;
    public final ResultCallback3 listener;

    @Override
    public final int getItemCount() {
        List<LottieItem> list = this.items;
        // A null list reports zero rows instead of throwing.
        return list != null ? list.size() : 0;
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // The adapter is a raw RecyclerView.Adapter, so each holder is cast back to the
        // LottieViewHolder that onCreateViewHolder returns.
        final LottieViewHolder holder = (LottieViewHolder) viewHolder;
        // Any failure while binding, such as an index out of range or a null URL rejected by
        // concat, is logged and not rethrown, so the holder keeps whatever was already set on it.
        try {
            final LottieItem item = this.items.get(position);
            holder.titleView.setText(item.name);

            // The url_ prefix plus the URL forms the cache key, so rebinding the same item reuses
            // one cached composition.
            final String cacheKey = "url_".concat(item.jsonUrl);
            LottieTask<LottieComposition> result = LottieCompositionFactory.fromUrl(this.context, item.jsonUrl, cacheKey);

            result.addListener(new AnimationLoadedListener(holder));
            result.addFailureListener(new LottieAssetResultHandler(this, item, holder));
            holder.itemView.setOnClickListener(new LottieItemClickListener(this, item));
        } catch (final Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final LinearLayout layout = new LinearLayout(this.context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // 8 dp becomes 16 px at density 2.0, and the cast truncates.
        final int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0f, this.context.getResources().getDisplayMetrics());
        layout.setPadding(padding, padding, padding, padding);

        final LottieAnimationView lottieQR = new LottieAnimationView(this.context);
        // A 100 dp square for the animation, converted and truncated like the padding above.
        final int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100.0f, this.context.getResources().getDisplayMetrics());
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
        lottieQR.setLayoutParams(params);
        // The animation loops forever, restarting from the first frame each time.
        lottieQR.setRepeatCount(LottieDrawable.INFINITE);
        lottieQR.setRepeatMode(LottieDrawable.RESTART);
        layout.addView(lottieQR);

        final TextView tvTitle = new TextView(this.context);
        tvTitle.setTextSize(12.0f);
        tvTitle.setGravity(Gravity.CENTER);
        layout.addView(tvTitle);

        final LottieViewHolder holder = new LottieViewHolder(layout);
        // The holder fields are set after construction; onBindViewHolder reads titleView, so it
        // must be assigned here.
        holder.animationView = lottieQR;
        holder.titleView = tvTitle;
        return holder;
    }

    public LottieAdapter(final Context context, final List<LottieItem> items, final ResultCallback3 listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }
}
