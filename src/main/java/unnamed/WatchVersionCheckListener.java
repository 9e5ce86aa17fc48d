package unnamed;

import android.content.Context;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.wearable.Node;

import java.util.List;

/** Sends a version request, as a user action and past any cooldown, to each connected watch. */
public final class WatchVersionCheckListener implements OnSuccessListener {
    public final Context context;

    public WatchVersionCheckListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onSuccess(Object obj) {
        for (Object item : (List) obj) {
            WearVersionGate.sendVersionRequest(this.context, ((Node) item).getId(), true, true);
        }
    }
}
