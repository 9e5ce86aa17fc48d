package com.selvitro.BVRUltimate.gallery;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selvitro.BVRUltimate.GalleryActivity;
import com.selvitro.BVRUltimate.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import unnamed.BvrMediaBrowserFragment;
import unnamed.MediaScanner;

/**
 * Recordings placed in the app's storage folder, and the gallery opened from the drawer.
 */
final class GalleryTestSupport {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The folder the media browser lists by default: Movies/KVRD of the app's external files.
     */
    static File storageFolder() {
        File folder = new File(app().getExternalFilesDir(Environment.DIRECTORY_MOVIES), "KVRD");
        folder.mkdirs();
        return folder;
    }

    static File record(String name, int bytes, long modified) throws IOException {
        File file = new File(storageFolder(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        file.setLastModified(modified);
        return file;
    }

    static void grantStorage() {
        forgetFileProviderRoots();
        shadowOf(app()).grantPermissions("android.permission.READ_MEDIA_VIDEO",
                "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_EXTERNAL_STORAGE");
    }

    /**
     * Lets the background scans finish and runs what they post to the main thread.
     */
    static void settle() throws Exception {
        for (int i = 0; i < 3; i++) {
            MediaScanner.EXECUTOR.submit(() -> { }).get(20, TimeUnit.SECONDS);
            BvrMediaBrowserFragment.BACKGROUND_EXECUTOR.submit(() -> { }).get(20, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Waits for work on a plain thread of the app, running the main thread meanwhile.
     */
    static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(25);
        }
        fail("timed out");
    }

    /**
     * FileProvider keeps the folders it resolved in a static cache, which outlives one test's
     * app folders in the shared test class loader.
     */
    static void forgetFileProviderRoots() {
        try {
            java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            synchronized (cache.get(null)) {
                ((java.util.Map<?, ?>) cache.get(null)).clear();
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Starts the launcher screen; screens it opens by itself at the start are left aside, so that
     * the next started screen is the one a test's tap opens.
     */
    static GalleryActivity startApp() {
        grantStorage();
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // skipped
        }
        return activity;
    }

    /**
     * Chooses Gallery in the drawer and waits until the recordings are listed.
     */
    static BvrMediaBrowserFragment openGallery(GalleryActivity activity) throws Exception {
        activity.navigationView.getMenu().performIdentifierAction(R.id.nav_gallery, 0);
        shadowOf(Looper.getMainLooper()).idle();
        settle();
        BvrMediaBrowserFragment fragment = (BvrMediaBrowserFragment)
                activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
        assertNotNull(fragment);
        return fragment;
    }

    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /**
     * The tile of the grid that shows the named recording.
     */
    static View tileOf(RecyclerView list, String name) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            View label = child.findViewById(R.id.media_name);
            if (label != null && name.contentEquals(((android.widget.TextView) label).getText())) return child;
        }
        fail("no tile for " + name);
        return null;
    }

    static Intent nextStarted(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    static boolean hasText(View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) if (hasText(group.getChildAt(i), text)) return true;
        }
        return false;
    }

    private GalleryTestSupport() {
    }
}
