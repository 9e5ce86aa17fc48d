/*
 * Picks the video output size for ScreenRecordService. It starts from the screen's real pixel size
 * and caps it by the high-quality camcorder profile while keeping the screen's aspect ratio.
 */
package unnamed;

import android.content.Context;
import android.media.CamcorderProfile;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.selvitro.recorderengine.ScreenRecordService;

public final class OutputSizeResolver {
    public ScreenRecordService service;

    public final OutputSize getOutputSize() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) this.service.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        // Orientation value 2 is Configuration.ORIENTATION_LANDSCAPE.
        boolean landscape = this.service.getResources().getConfiguration().orientation == 2;
        // Quality 1 is CamcorderProfile.QUALITY_HIGH.
        CamcorderProfile camcorderProfile = CamcorderProfile.get(1);
        int profileWidth;
        int profileHeight;
        if (camcorderProfile != null) {
            profileWidth = camcorderProfile.videoFrameWidth;
            profileHeight = camcorderProfile.videoFrameHeight;
        } else {
            // -1 for both sides marks that no profile is available.
            profileHeight = -1;
            profileWidth = -1;
        }
        // Multiplying by 100 and then dividing by 100 leaves the screen size unchanged for
        // ordinary values.
        int scaledWidth = screenWidth * 100 / 100;
        int scaledHeight = screenHeight * 100 / 100;
        // With no profile, the full screen size is used.
        if (profileWidth == -1 && profileHeight == -1) {
            return new OutputSize(scaledWidth, scaledHeight);
        }
        // Profile sizes are given in landscape; swap them for portrait.
        if (!landscape) {
            int swap = profileWidth;
            profileWidth = profileHeight;
            profileHeight = swap;
        }
        // A screen that already fits inside the profile keeps its own size.
        if (profileWidth >= scaledWidth && profileHeight >= scaledHeight) {
            return new OutputSize(scaledWidth, scaledHeight);
        }
        // Fit inside the profile while keeping the screen's aspect ratio.
        if (scaledWidth * profileHeight <= scaledHeight * profileWidth) {
            // Example: portrait screen 1080x2400 and profile 1080x1920 after the swap: 1080*1920
            // <= 2400*1080, so width becomes 1080*1920/2400 = 864, giving 864x1920. Integer
            // division rounds down.
            profileWidth = scaledWidth * profileHeight / scaledHeight;
        } else {
            // Example: screen 2400x1080 and profile 1920x1080 give height
            // 1080*1920/2400 = 864.
            profileHeight = scaledHeight * profileWidth / scaledWidth;
        }
        return new OutputSize(profileWidth, profileHeight);
    }
}
