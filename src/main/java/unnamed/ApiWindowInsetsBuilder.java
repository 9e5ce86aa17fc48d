/*
 * Builds WindowInsetsCompat values on top of the platform WindowInsets.Builder. Each setter
 * converts an InsetsCompat to the platform type and stores it in the wrapped builder. build() then
 * produces the platform insets, wraps them, and copies state kept by the parent class into the
 * result's implementation object: the overridden per-type insets and the system window and stable
 * values. The copy constructor seeds the builder from an existing compat value's platform insets,
 * or starts empty when there are none.
 */
package unnamed;

import android.view.WindowInsets;
import androidx.core.view.WindowInsetsCompat;

public class ApiWindowInsetsBuilder extends WindowInsetsBuilderCompat {
    public final WindowInsets.Builder builder;

    public ApiWindowInsetsBuilder() {
        this.builder = ApiBaseInsetsBuilder.newBuilder();
    }

    public ApiWindowInsetsBuilder(final WindowInsetsCompat windowInsetsCompat) {
        super(windowInsetsCompat);
        // g() gives the platform insets behind the compat value; when it returns null the builder
        // starts empty instead of copying them.
        final WindowInsets insets = windowInsetsCompat.g();
        WindowInsets.Builder builder;
        if (insets != null) {
            builder = ApiQInsetsBuilder.newBuilder(insets);
        } else {
            builder = ApiBaseInsetsBuilder.newBuilder();
        }
        this.builder = builder;
    }

    @Override
    public void setMandatorySystemGestureInsets(final InsetsCompat insetsCompat) {
        this.builder.setMandatorySystemGestureInsets(insetsCompat.toPlatformInsets());
    }

    @Override
    public void setStableInsets(final InsetsCompat insetsCompat) {
        this.builder.setStableInsets(insetsCompat.toPlatformInsets());
    }

    @Override
    public void setSystemGestureInsets(final InsetsCompat insetsCompat) {
        this.builder.setSystemGestureInsets(insetsCompat.toPlatformInsets());
    }

    @Override
    public void setSystemWindowInsets(final InsetsCompat insetsCompat) {
        this.builder.setSystemWindowInsets(insetsCompat.toPlatformInsets());
    }

    @Override
    public void setTappableElementInsets(final InsetsCompat insetsCompat) {
        this.builder.setTappableElementInsets(insetsCompat.toPlatformInsets());
    }

    @Override
    public WindowInsetsCompat build() {
        // applyInsetTypes runs before the platform build, so whatever it contributes to this
        // builder is in the built insets.
        this.applyInsetTypes();
        final WindowInsetsCompat result = WindowInsetsCompat.h(this.builder.build(), null);
        final InsetsCompat[] insets = this.insets;
        // result.a is the implementation object that receives the parent builder's overridden
        // insets and its system window and stable values; the root window insets are set to null
        // there.
        final InsetsImpl impl = result.a;
        impl.setOverriddenInsets(insets);
        impl.setRootWindowInsets(null);
        impl.setSystemWindowInsets(this.systemWindowInsets);
        impl.setStableInsets(this.stableInsets);
        return result;
    }
}
