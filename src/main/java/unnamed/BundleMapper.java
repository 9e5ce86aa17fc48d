package unnamed;

import android.os.Bundle;

public final class BundleMapper implements ApkFunction {

    @Override
    public final Object apply(Object input) {
        // Any input that is not a BundleData throws ClassCastException here.
        BundleData data = (BundleData) input;
        Bundle out = new Bundle();
        // Only non-zero values are written to the bundle.
        if (data.first != 0) out.putInt(BundleData.KEY_FIRST, data.first);

        if (data.second != 0) out.putInt(BundleData.KEY_SECOND, data.second);

        if (data.third != 0) out.putInt(BundleData.KEY_THIRD, data.third);

        // All-zero data yields an empty bundle.
        return out;
    }
}
