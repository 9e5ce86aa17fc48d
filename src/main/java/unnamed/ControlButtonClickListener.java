package unnamed;

import android.view.View;

public final class ControlButtonClickListener implements View.OnClickListener {
    public final String action;
    public final ReolinkPtzController controller;

    public ControlButtonClickListener(ReolinkPtzController controller, String action) {
        this.controller = controller;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        String command = action;
        // Any command except Stop is followed by StopRunnable2 400 ms later; each press schedules
        // its own, and Stop itself is sent at once.
        if (!"Stop".equals(command)) {
            controller.sendPtzCommand(command);

            // auto-stop after a short delay
            controller.mainHandler.postDelayed(new StopRunnable2(controller), 400);
        } else {
            controller.sendPtzCommand("Stop");
        }
    }
}
