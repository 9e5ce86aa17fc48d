/*
 * Appends the exception text to the given builder, then writes the builder's full contents to the
 * service log.
 */
package unnamed;

import com.selvitro.BVRUltimate.MainService;

public abstract class ErrorReporter4 {
  public static void appendErrorAndReport(
      Exception e, StringBuilder sb, MainService mainService) {
    sb.append(e.toString());
    mainService.writeLog(sb.toString());
  }
}
