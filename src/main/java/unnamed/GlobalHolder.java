/*
 * Holds one GlobalConfig for the whole process, created when the class is first loaded.
 */
package unnamed;

public abstract class GlobalHolder {
    public static final GlobalConfig instance = new GlobalConfig();
}
