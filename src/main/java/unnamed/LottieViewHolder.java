package unnamed;

import android.view.View;
import android.widget.TextView;

public final class LottieViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public TextView titleView;

    public LottieViewHolder(View itemView) {
        super(itemView);
    }

}
