package unnamed;

import android.util.Log;

public final class LogErrorCallback implements ActionCallback {
    public final String message;

    public LogErrorCallback(String str) {
        this.message = str;
    }

    @Override
    public final void onFailure() {
        Log.e("failed toast", this.message);
    }
}
