/*
 * Wraps the platform's WindowInsets behind an InsetsImpl chosen by SDK level, so callers read
 * system window insets through one API. The constructors and withInsets pick implementations or
 * builders matched to the running version. createFromView also copies the root insets and the
 * visibility flags from an attached view. subtractInsets shrinks an EdgeInsets without letting any
 * side go below zero, and equals and hashCode both delegate to the impl.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import java.util.Objects;
import java.util.WeakHashMap;

public final class WindowInsetsWrapper {
    public static WindowInsetsWrapper CONSUMED;
    public final InsetsImpl impl;

    static {
        int i = Build.VERSION.SDK_INT;
        if (i >= 34) {
            CONSUMED = WindowInsetsImpl34.CONSUMED_INSETS;
        } else if (i >= 30) {
            CONSUMED = Api30WindowInsets.CONSUMED_INSETS;
        } else {
            CONSUMED = InsetsImpl.IMPL;
        }
    }

    /**
     * Empty wrapper backed by the base InsetsImpl, with no platform insets behind it.
     */
    public WindowInsetsWrapper() {
        this.impl = new InsetsImpl(this);
    }

    public WindowInsetsWrapper(WindowInsets windowInsets) {
        // The SDK tiers are checked from newest down, so each device gets the highest tier its
        // level reaches. Levels below 28 fall back to CachedStableInsets.
        int i = Build.VERSION.SDK_INT;
        if (i >= 35) {
            this.impl = new WindowInsetsImpl35(this, windowInsets);
            return;
        }
        if (i >= 34) {
            this.impl = new WindowInsetsImpl34(this, windowInsets);
            return;
        }
        if (i >= 31) {
            this.impl = new WindowInsetsCompatImpl(this, windowInsets);
            return;
        }
        if (i >= 30) {
            this.impl = new Api30WindowInsets(this, windowInsets);
        } else if (i >= 29) {
            this.impl = new GestureWindowInsets(this, windowInsets);
        } else {
            this.impl = i >= 28 ? new DisplayCutoutInsets(this, windowInsets) : new CachedStableInsets(this, windowInsets);
        }
    }

    /**
     * Each side is reduced by its amount and clamped at 0. For example, left 10 minus 15 gives 0
     * and top 20 minus 5 gives 15. If no side changed, the same object is returned instead of a
     * new one.
     */
    public static EdgeInsets subtractInsets(EdgeInsets edgeInsets, int i, int i2, int i3, int i4) {
        int iMax = Math.max(0, edgeInsets.left - i);
        int iMax2 = Math.max(0, edgeInsets.top - i2);
        int iMax3 = Math.max(0, edgeInsets.right - i3);
        int iMax4 = Math.max(0, edgeInsets.bottom - i4);
        return (iMax == edgeInsets.left && iMax2 == edgeInsets.top && iMax3 == edgeInsets.right && iMax4 == edgeInsets.bottom) ? edgeInsets : EdgeInsets.of(iMax, iMax2, iMax3, iMax4);
    }

    public static WindowInsetsWrapper createFromView(WindowInsets windowInsets, View view) {
        // requireNonNull throws NullPointerException for null insets. A null or detached view only
        // skips the copying from the root view.
        WindowInsetsWrapper wrapper = new WindowInsetsWrapper(Objects.requireNonNull(windowInsets));
        if (view != null && view.isAttachedToWindow()) {
            WeakHashMap viewMap = ViewCompatRegistry.viewMap;
            WindowInsetsWrapper rootInsets = ViewInsetsHelper.getRootWindowInsets(view);
            InsetsImpl insetsImpl = wrapper.impl;
            insetsImpl.setRootInsets(rootInsets);
            View rootView = view.getRootView();
            insetsImpl.attachHost(rootView);
            insetsImpl.detachHost(rootView);
            insetsImpl.clearFlags();
            insetsImpl.setTypes(view.getWindowSystemUiVisibility());
        }
        return wrapper;
    }

    public final int getBottom() {
        return this.impl.getSystemWindowInsets().bottom;
    }

    public final int getLeft() {
        return this.impl.getSystemWindowInsets().left;
    }

    public final int getRight() {
        return this.impl.getSystemWindowInsets().right;
    }

    public final int getTop() {
        return this.impl.getSystemWindowInsets().top;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WindowInsetsWrapper)) {
            return false;
        }
        return Objects.equals(this.impl, ((WindowInsetsWrapper) obj).impl);
    }

    public final WindowInsetsWrapper withInsets(int i, int i2, int i3, int i4) {
        int i5 = Build.VERSION.SDK_INT;
        // The builder depends on the SDK level: WindowInsetsBuilderImpl below 29, InsetsBuilder29
        // at 29, InsetsBridge at 30, InsetsBuilder31 for 31 to 33, InsetsBuilder34 at 34,
        // ScopedSessionBase at 35 and LegacyParcelableBase from 36. Only the system window insets
        // are set on the new wrapper.
        WindowInsetsHolder builder = i5 < 36 ? i5 < 35 ? i5 < 34 ? i5 < 31 ? i5 < 30 ? i5 < 29 ? new WindowInsetsBuilderImpl(this) : new InsetsBuilder29(this) : new InsetsBridge(this) : new InsetsBuilder31(this) : new InsetsBuilder34(this) : new ScopedSessionBase(this) : new LegacyParcelableBase(this);
        builder.setSystemWindowInsets(EdgeInsets.of(i, i2, i3, i4));
        return builder.getProvider();
    }

    public final WindowInsets getWindowInsets() {
        InsetsImpl insetsImpl = this.impl;
        if (insetsImpl instanceof WindowInsetsImplWithRaw) {
            return ((WindowInsetsImplWithRaw) insetsImpl).platformInsets;
        }
        return null;
    }

    @Override
    public final int hashCode() {
        InsetsImpl insetsImpl = this.impl;
        // The hash follows equals by delegating to impl, and a null impl hashes to 0.
        if (insetsImpl == null) {
            return 0;
        }
        return insetsImpl.hashCode();
    }
}
