package com.selvitro.BVRUltimate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app's launcher screen, drawn, and prints what it shows. Run it with
 * mvn -B -q test -Dtest=StartScreen
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen {

    @Test
    public void start() {
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder out = new StringBuilder("\n");
        out.append(activity.getClass().getSimpleName()).append(" started\n");
        out.append("Title: ").append(activity.getSupportActionBar().getTitle()).append('\n');
        TextView modeLabel = activity.navigationView.getHeaderView(0).findViewById(R.id.nav_mode_label);
        out.append("Drawer (").append(modeLabel.getText()).append("):\n");
        Menu menu = activity.navigationView.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            out.append("  ").append(item.getTitle()).append(item.isVisible() ? "" : "  (advanced mode)").append('\n');
        }
        out.append("Home, ").append(activity.getResources().getResourceEntryName(R.id.main_container)).append(":\n");
        printViews(activity.findViewById(R.id.main_container), "  ", out);
        System.out.println(out);

        // The home screen has all the window below the bar; the banner under it, with no ad,
        // takes no room.
        View decor = activity.getWindow().getDecorView();
        assertEquals(decor.getHeight() - activity.getSupportActionBar().getHeight(),
                activity.findViewById(R.id.main_container).getHeight());
    }

    private static void printViews(View view, String indent, StringBuilder out) {
        out.append(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof TextView) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() == 0) {
            out.append(" (empty)");
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printViews(((ViewGroup) view).getChildAt(i), indent + "  ", out);
            }
        }
    }
}
