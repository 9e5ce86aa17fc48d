/*
 * Copies the eleven settings fields of a SettingsSource into final fields, fixing them at
 * construction.
 */
package unnamed;

public final class SettingsSnapshot {

    public final String settingA;
    public final String settingB;
    public final String settingC;
    public final String settingD;
    public final SettingsGroup settingE;
    public final String settingF;
    public final Boolean settingG;
    public final Boolean settingH;
    public final Boolean settingI;
    public final Integer settingJ;
    public final Integer settingK;

    public SettingsSnapshot(SettingsSource source) {
        this.settingA = source.settingA;
        this.settingB = source.settingB;
        this.settingC = source.settingC;
        this.settingD = source.settingD;
        // Only the reference is copied, so this snapshot shares the SettingsGroup object with the
        // source and reflects any later changes to it.
        this.settingE = source.settingE;
        this.settingF = source.settingF;
        this.settingG = source.settingG;
        this.settingH = source.settingH;
        this.settingI = source.settingI;
        this.settingJ = source.settingJ;
        this.settingK = source.settingK;
    }
}
