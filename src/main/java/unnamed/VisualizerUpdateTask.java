/*
 * Runnable that updates the service's visualizer with the index captured at construction. Any
 * Exception is passed to ServiceErrorLog together with the service, rather than escaping run.
 */
package unnamed;

import com.selvitro.BVRUltimate.MainService;

public final class VisualizerUpdateTask implements Runnable {
    public final MainService service;
    public final int index;

    public VisualizerUpdateTask(MainService mainService, int i) {
        this.service = mainService;
        this.index = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MainService mainService = this.service;
        int i = this.index;
        try {
            mainService.visualizer.update(i);
        } catch (Exception e) {
            ServiceErrorLog.log("Visualizer update: ", e, mainService);
        }
    }
}
