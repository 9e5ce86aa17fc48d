/*
 * Builds a ShareTarget from a FlagSource's id and target fields.
 */
package unnamed;

public abstract class ToShareTargetConverter {

    public static final ShareTarget toShareTarget(FlagSource settings) {
        return new ShareTarget(settings.id, settings.target);
    }




}
