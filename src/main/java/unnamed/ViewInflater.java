/*
 * Creates views during layout inflation. Overridable factory methods build the AppCompat versions
 * of common widgets, and createViewByPrefix builds any other View class by name through its
 * (Context, AttributeSet) constructor. Constructors found by reflection go into a static cache
 * keyed by the bare name, so later requests for that name skip the class lookup. The constructor
 * argument array belongs to each instance and is reused between calls.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;

import java.lang.reflect.Constructor;

public class ViewInflater {
    /**
     * Package prefixes for names written without a package; for example, TextView passed with
     * prefix android.widget. loads android.widget.TextView.
     */
    public static final String[] WIDGET_PACKAGE_PREFIXES = {
            "android.widget.",
            "android.view.",
            "android.webkit."
    };

    public static final int[] ON_CLICK_ATTRS = new int[]{android.R.attr.onClick};
    public static final int[] HEADING_ATTRS = {android.R.attr.accessibilityHeading};
    public static final int[] PANE_TITLE_ATTRS = {android.R.attr.accessibilityPaneTitle};
    public static final int[] SCREEN_READER_FOCUSABLE_ATTRS = {
            android.R.attr.screenReaderFocusable
    };
    /**
     * Shared by every instance and keyed by name without its prefix, so Foo first loaded as
     * android.widget.Foo is returned for Foo even when a later call passes android.view.
     */
    public static final MetadataKeyTypes constructorCache = new MetadataKeyTypes(0);
    /**
     * Every cached constructor must have this signature, and getConstructor sees only public
     * constructors, so a class without a public (Context, AttributeSet) constructor yields null.
     */
    public static final Class[] CONSTRUCTOR_SIGNATURE = new Class[]{
            Context.class,
            AttributeSet.class
    };

    // Arguments handed to the cached view constructors.
    public final Object[] constructorArgs = new Object[2];

    /**
     * Factories for AppCompat widgets, declared non-final so a subclass can return its own widget
     * types.
     */
    public AppCompatAutoCompleteTextView newAutoCompleteTextView(
            final Context context,
            final AttributeSet attrs) {
        return new AppCompatAutoCompleteTextView(context, attrs);
    }

    public AppCompatButton newButton(final Context context, final AttributeSet attrs) {
        return new AppCompatButton(context, attrs);
    }

    public AppCompatCheckBox newCheckBox(final Context context, final AttributeSet attrs) {
        return new AppCompatCheckBox(context, attrs);
    }

    public AppCompatRadioButton newRadioButton(final Context context,
                                               final AttributeSet attrs) {
        return new AppCompatRadioButton(context, attrs);
    }

    public AppCompatTextView newTextView(final Context context, final AttributeSet attrs) {
        return new AppCompatTextView(context, attrs);
    }

    /**
     * Loads the named view class, with the optional package prefix, and instantiates it
     * reflectively; returns null when that fails.
     */
    public final View createViewByPrefix(Context context, String name, String prefix) {
        // The cache is checked by name first, so the prefix matters only on a miss.
        Constructor<? extends View> constructor = (Constructor<? extends View>) constructorCache.get(name);
        try {
            if (constructor == null) {
                // Class not found in the cache, get it.
                final Class<? extends View> clazz = Class
                        .forName(prefix != null ? prefix.concat(name) : name, false,
                                context.getClassLoader())
                        .asSubclass(View.class);
                constructor = clazz.getConstructor(CONSTRUCTOR_SIGNATURE);
                // A constructor is cached only after a successful lookup, so a name that fails is
                // looked up again on every call.
                constructorCache.put(name, constructor);
            }
            constructor.setAccessible(true);
            // Only slot 0 is written here; slot 1 keeps whatever AttributeSet was stored earlier,
            // which is null for a new inflater.
            constructorArgs[0] = context;
            final View view = constructor.newInstance(constructorArgs);
            return view;
        } catch (Exception e) {
            // Only Exceptions are caught, so an Error such as a LinkageError while loading the
            // class reaches the caller.
            return null;
        }
    }
}
