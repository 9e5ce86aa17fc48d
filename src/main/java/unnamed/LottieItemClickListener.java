package unnamed;

import android.view.View;

import com.selvitro.recorderengine.LottieAdapter;
import com.selvitro.recorderengine.LottieItem;

/**
 * A tap on a picker row hands that row's animation to the adapter's listener.
 */
public final class LottieItemClickListener implements View.OnClickListener {
    public final LottieAdapter adapter;
    public final LottieItem item;

    public LottieItemClickListener(LottieAdapter adapter, LottieItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        if (this.adapter.listener != null) {
            this.adapter.listener.onResult(this.item);
        }
    }
}
