package unnamed;

import com.selvitro.BVRUltimate.MainService;

import java.nio.charset.StandardCharsets;

public final class WearMessageDispatcher implements Runnable {
    public final String nodeId;
    public final String path;
    public final byte[] payload;
    public final MainService service;

    public WearMessageDispatcher(MainService mainService, String path, byte[] payload, String nodeId) {
        this.service = mainService;
        this.path = path;
        this.payload = payload;
        this.nodeId = nodeId;
    }

    @Override
    public final void run() {
        MainService service = this.service;
        String path = this.path;
        String nodeId = this.nodeId;
        try {
            service.logMessage("WearMessage IN \u2192 " + path);
            byte[] bytes = this.payload;
            service.handleWearMessage(path, bytes != null && bytes.length > 0 ? new String(bytes, StandardCharsets.UTF_8) : null, nodeId);
        } catch (Throwable th) {
            ErrorLogger5.logError("DispatchWearMessage inner error: ", th, service);
        }
    }
}
