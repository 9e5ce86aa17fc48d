/*
 * Posts a MergeResultTask to the service's handler; if posting throws, it logs "Merge failed" and
 * calls onMergeFailed.
 */
package unnamed;

import android.util.Log;

import com.selvitro.BVRUltimate.MainService;

public final class PostMergeTask implements Runnable {
    public final MainService service;

    public PostMergeTask(MainService mainService) {
        this.service = mainService;
    }

    @Override
    public void run() {
        MainService mainService = service;

        try {
            // Only posting is guarded; errors raised later inside MergeResultTask are outside this
            // catch.
            mainService.handler.post(
                    new MergeResultTask(mainService)
            );

        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "Merge failed", e);
            mainService.onMergeFailed();
        }

    }
}
