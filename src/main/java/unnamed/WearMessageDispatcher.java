package unnamed;

import com.selvitro.BVRUltimate.MainService;

import java.nio.charset.StandardCharsets;

public final class WearMessageDispatcher implements Runnable {
    public final String nodeId;
    public final String path;
    public final byte[] payload;
    public final MainService service;

    public WearMessageDispatcher(MainService mainService, String str, byte[] bArr, String str2) {
        this.service = mainService;
        this.path = str;
        this.payload = bArr;
        this.nodeId = str2;
    }

    @Override
    public final void run() {
        MainService service = this.service;
        String path = this.path;
        String nodeId = this.nodeId;
        MainService instance = MainService.instance;
        try {
            service.logMessage("WearMessage IN \u2192 " + path);
            byte[] bytes = this.payload;
            service.handleWearMessage(path, bytes != null && bytes.length > 0 ? new String(bytes, StandardCharsets.UTF_8) : null, nodeId);
        } catch (Throwable th) {
            Throwable th2 = th;
            ErrorLogger5.logError("DispatchWearMessage inner error: ", th2, service);
        }
    }
}
