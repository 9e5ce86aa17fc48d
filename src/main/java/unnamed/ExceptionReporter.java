package unnamed;

import com.selvitro.BVRUltimate.MainService;

public abstract class ExceptionReporter {
    public static void appendErrorAndReport(Exception e, StringBuilder sb, MainService service) {
        sb.append(e.toString());
        service.appendLog(sb.toString());
    }
}
