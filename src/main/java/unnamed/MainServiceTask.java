/*
 * Runs runScheduledAction on the MainService that was passed to the constructor when this task
 * executes.
 */
package unnamed;

import com.selvitro.BVRUltimate.MainService;

public final class MainServiceTask implements Runnable {
    public final MainService service;

    public MainServiceTask(MainService mainService) {
        this.service = mainService;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MainService mainService = MainService.instance;
        this.service.runScheduledAction();
    }
}
