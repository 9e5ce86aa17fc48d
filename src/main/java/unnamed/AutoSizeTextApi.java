/*
 * Single-method hook that applies uniform auto-size text settings from four integers.
 */
package unnamed;

public interface AutoSizeTextApi {
    void setAutoSizeTextTypeUniformWithConfiguration(int n, int n2, int n3, int n4);
}
