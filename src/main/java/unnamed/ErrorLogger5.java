package unnamed;

import com.selvitro.BVRUltimate.MainService;

public abstract class ErrorLogger5 {
    public static void logError(String str, Throwable th, MainService mainService) {
        mainService.appendLog(new StringBuilder(str).append(th).toString());
    }
}
