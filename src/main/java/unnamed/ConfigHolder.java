/*
 * Mutable holder that groups three settings objects in public fields, each null until assigned.
 */
package unnamed;

public final class ConfigHolder {
    public RootSettings rootSettings;
    public SideSettings sideSettings;
    public ExtraSettings extraSettings;
}
