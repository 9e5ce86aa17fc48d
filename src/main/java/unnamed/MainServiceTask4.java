/*
 * Runnable that forwards each run to runScheduledTask on the held MainService.
 */
package unnamed;

import com.selvitro.BVRUltimate.MainService;

public final class MainServiceTask4 implements Runnable
{
    public final MainService service;

    public MainServiceTask4(MainService service)
    {
        this.service = service;
    }
    
    public final void run()
    {
        service.runScheduledTask();
    }
}
