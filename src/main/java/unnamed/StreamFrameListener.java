package unnamed;

import com.selvitro.BVRUltimate.osiris.OsirisWorldCamMonitorService;

/**
 * Ties the frames of one decode session to the monitor service and to the generation the session
 * was started for.
 */
public final class StreamFrameListener {
    public final OsirisWorldCamMonitorService service;
    public final int index;

    public StreamFrameListener(OsirisWorldCamMonitorService service, int index) {
        this.service = service;
        this.index = index;
    }
}
