/*
 * Returns the chosen animation to whoever started LottieSelectorActivity: onResult puts the item's
 * JSON URL in the "lottieUrl" extra, sets RESULT_OK and finishes the activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.selvitro.recorderengine.LottieItem;
import com.selvitro.recorderengine.LottieSelectorActivity;

public final class LottieSelectionListener implements ResultCallback3 {
    public final LottieSelectorActivity activity;

    public LottieSelectionListener(LottieSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(LottieItem item) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("lottieUrl", item.jsonUrl);
        activity.setResult(Activity.RESULT_OK, resultIntent);
        activity.finish();
    }
}
