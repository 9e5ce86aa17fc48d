/*
 * Runnable that calls runPendingUpdate on the given ScreenRecordService when run, so the call can
 * be posted and run later.
 */
package unnamed;

import com.selvitro.recorderengine.ScreenRecordService;

public final class ScreenRecordTask2 implements Runnable {
	public final ScreenRecordService service;

	@Override
	public final void run() {
		boolean serviceRunning = ScreenRecordService.isRunning;
		service.runPendingUpdate();
	}

	public ScreenRecordTask2(ScreenRecordService screenRecordService) {
		this.service = screenRecordService;
	}

}
