package unnamed;

import com.selvitro.BVRUltimate.MainService;

public final class MainServiceCheckTask implements Runnable {
    public final MainService service;
    public final int sessionToken;

    public MainServiceCheckTask(MainService mainService, int sessionToken) {
        this.service = mainService;
        this.sessionToken = sessionToken;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MainService mainService = this.service;
        // Only act if the token this task was posted for is still the current one
        if (mainService.sessionToken == this.sessionToken && mainService.sessionActive) {
            mainService.handleSessionCheck();
        }
    }
}
