package unnamed;

import android.content.Intent;
import android.view.View;

import com.selvitro.BVRUltimate.BVRApplication;
import com.selvitro.BVRUltimate.MainService;

/**
 * RecordFragment's flash card: turns the torch on or off in the running recording.
 */
public final class RecordFlashClickListener implements View.OnClickListener {
    public final RecordFragment fragment;

    public RecordFlashClickListener(RecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (MainService.isRunning && this.fragment.serviceBound.get()) {
            Intent intent = new Intent(BVRApplication.appContext, MainService.class);
            intent.setAction("com.selvitro.BVRUltimate.action.Flip");
            MainService.instance.handleCommand(intent);
        }
    }
}
