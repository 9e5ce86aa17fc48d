package unnamed;

import android.content.Context;
import android.widget.Toast;

public final class DriveMessageToast implements Runnable {
    public final Context context;
    public final String message;

    public DriveMessageToast(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public final void run() {
        Toast.makeText(this.context, this.message, Toast.LENGTH_LONG).show();
    }
}
