/*
 * Builds WindowInsetsState objects on top of a platform WindowInsets. A new builder starts from a
 * consumed platform instance, made through a reflective CONSUMED field or a public Rect
 * constructor, while the copying constructor takes the insets of an existing state. Setters adjust
 * the platform insets or store stable insets, and build merges both with the superclass's per-type
 * and per-edge arrays.
 */
package unnamed;

import android.graphics.Rect;
import android.view.WindowInsets;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

public final class WindowInsetsBuilderImpl extends WindowInsetsHolder {

    public WindowInsets platformInsets;

    /**
     * The reflection results and their fetched flags are static, so each lookup is attempted once
     * for all instances, even when it fails.
     */
    public static Constructor consumedConstructor;
    public static boolean consumedConstructorFetched;
    public static Field consumedField;
    public static boolean consumedFieldFetched;

    public EdgeInsets stableInsets;

    public WindowInsetsBuilderImpl() {
        super();
        // Starts out with an already consumed insets instance.
        platformInsets = createConsumedInsets();
    }

    public WindowInsetsBuilderImpl(WindowInsetsState insets) {
        super(insets);
        platformInsets = insets.getWindowInsets();
    }

    // Produce a platform WindowInsets instance which starts out consumed.
    private static WindowInsets createConsumedInsets() {
        if (!consumedFieldFetched) {
            try {
                consumedField = WindowInsets.class.getDeclaredField("CONSUMED");
            } catch (ReflectiveOperationException ignored) {
                // Falls back to the constructor below.
            }
            consumedFieldFetched = true;
        }
        if (consumedField != null) {
            try {
                WindowInsets insets = (WindowInsets) consumedField.get(null);
                if (insets != null) {
                    // A new instance built from the shared CONSUMED value is returned, not the
                    // static object itself.
                    return new WindowInsets(insets);
                }
            } catch (ReflectiveOperationException ignored) {
                // Falls back to the constructor below.
            }
        }
        if (!consumedConstructorFetched) {
            try {
                consumedConstructor = WindowInsets.class.getConstructor(Rect.class);
            } catch (ReflectiveOperationException ignored) {
                // No consumed instance can be created then.
            }
            consumedConstructorFetched = true;
        }
        if (consumedConstructor != null) {
            try {
                // An empty Rect means zero insets on every side.
                return (WindowInsets) consumedConstructor.newInstance(new Rect());
            } catch (ReflectiveOperationException ignored) {
                // A null result leaves platformInsets null, which makes setSystemWindowInsets do
                // nothing.
                return null;
            }
        }
        return null;
    }

    @Override
    public WindowInsetsState build() {
        // Runs before platformInsets is read, so pending values from the superclass are applied
        // first.
        applyInsets();
        WindowInsetsState result = WindowInsetsState.createFromView(platformInsets, null);
        EdgeInsets[] insets = this.insets;
        InsetsImpl impl = result.impl;
        // The per-type insets and the per-edge rect arrays come from the superclass; the display
        // cutout is cleared.
        impl.setBoundingRects(insets);
        impl.setStableInsets(stableInsets);
        impl.applyDisplayCutout(null);
        impl.setBoundingRectsPerEdge(primaryRects);
        impl.setSafeRectsPerEdge(secondaryRects);
        return result;
    }

    @Override
    public void setStableInsets(EdgeInsets insets) {
        // This value is what build passes to setStableInsets.
        this.stableInsets = insets;
    }

    @Override
    public void setSystemWindowInsets(EdgeInsets insets) {
        if (platformInsets != null) {
            // replaceSystemWindowInsets returns a new object, so the field must be reassigned for
            // the change to stick.
            platformInsets =
                    platformInsets.replaceSystemWindowInsets(
                            insets.left, insets.top, insets.right, insets.bottom);
        }
    }
}
