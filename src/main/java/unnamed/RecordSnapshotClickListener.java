package unnamed;

import android.content.Intent;
import android.view.View;

import com.selvitro.BVRUltimate.BVRApplication;
import com.selvitro.BVRUltimate.MainService;

/**
 * RecordFragment's snapshot card: takes a photo from the running recording.
 */
public final class RecordSnapshotClickListener implements View.OnClickListener {
    public final RecordFragment fragment;

    public RecordSnapshotClickListener(RecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (MainService.isRunning && this.fragment.serviceBound.get()) {
            Intent intent = new Intent(BVRApplication.appContext, MainService.class);
            intent.setAction("com.selvitro.BVRUltimate.action.MakeSnapshotFromCameraFragment");
            MainService.instance.handleCommand(intent);
        }
    }
}
