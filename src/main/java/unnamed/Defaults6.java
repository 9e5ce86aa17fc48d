package unnamed;

/** Holds a zero constant. */
public abstract class Defaults6 {

  /**
   * Zero, usable as a compile-time constant in switch labels and annotations.
   */
  public static final int NONE = (int) 0;

  static {
    // Requests the class loader when the class is initialized.
    Defaults6.class.getClassLoader();
  }
}
