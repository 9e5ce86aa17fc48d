/*
 * Maps mode 1 to CAMERA and 2 to MONITOR; any other value throws NullPointerException.
 */
package unnamed;

public abstract class DeviceModeNames {
  public static String modeName(int mode) {
    switch (mode) {
      case 1:
        return "CAMERA";
      case 2:
        return "MONITOR";
    }
    throw null;
  }
}
