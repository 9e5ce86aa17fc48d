package unnamed;

import android.view.View;
import android.widget.TextView;

public final class LottieViewHolder extends androidx.recyclerview.widget.g {
    public TextView titleView;

    public LottieViewHolder(View itemView) {
        super(itemView);
    }

}
