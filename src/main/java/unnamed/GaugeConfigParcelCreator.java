/*
 * Rebuilds a GaugeConfig from a parcel that carries it as a single string; a parse failure is
 * logged and yields null instead of an exception.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class GaugeConfigParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        String configString = parcel.readString();
        GaugeConfig config;
        try {
            config = GaugeConfig.parse(configString);
        } catch (GaugeConfigParseException ex) {
            ErrorLogger3.log(ex);
            return null;
        }
        return config;
    }

    @Override
    public final Object[] newArray(int i) {
        // Returns an array typed as GaugeConfig[], not Object[].
        return new GaugeConfig[i];
    }
}
