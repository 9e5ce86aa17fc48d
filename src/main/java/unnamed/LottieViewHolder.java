/*
 * Holds a title view and a Lottie animation view; the constructor sets neither field, so both stay
 * null until assigned.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

public final class LottieViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public TextView titleView;

    public LottieViewHolder(View itemView) {
        super(itemView);
    }

    public LottieAnimationView animationView;
}
