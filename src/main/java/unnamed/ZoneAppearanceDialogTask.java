/*
 * Builds and shows the appearance dialog for the second camera window on the camera settings
 * fragment. It does nothing unless its callback is still the service's active one, the fragment is
 * attached and resumed with a live activity and content root, and no appearance dialog is showing.
 * The dialog holds three sliders with settings keys and defaults, a border color swatch with a
 * picker, and a restore link wired to those controls. The created dialog is kept on the fragment
 * with a dismiss listener attached.
 */
package unnamed;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selvitro.BVRUltimate.CameraXService;

public final class ZoneAppearanceDialogTask implements Runnable {
    public final CameraXService service;
    public final PreviewCallback callback;

    public ZoneAppearanceDialogTask(CameraXService cameraXService, PreviewCallback previewCallback) {
        this.service = cameraXService;
        this.callback = previewCallback;
    }

    @Override
    public final void run() {
        CameraXService cameraXService = this.service;
        PreviewCallback previewCallback = this.callback;
        // Only act if this callback is still the active one.
        if (previewCallback == cameraXService.activePreviewCallback) {
            CameraSettingsFragment fragment = previewCallback.owner.fragment;
            // Any failed condition ends the task silently, with no view or dialog built.
            if (fragment.isAdded() && fragment.isResumed() && fragment.isAdded() && fragment.isResumed() && fragment.getActivity() != null
                    && !fragment.getActivity().isFinishing() && fragment.contentRoot != null) {
                Dialog appearanceDialog = fragment.appearanceDialog;
                // A dialog that exists but was dismissed is rebuilt, while one still showing is
                // left alone, so repeated posts do not stack dialogs.
                if (appearanceDialog == null || !appearanceDialog.isShowing()) {
                    ScrollView scrollView = new ScrollView(fragment.requireContext());
                    LinearLayout content = new LinearLayout(fragment.requireContext());
                    // Orientation 1 is LinearLayout.VERTICAL, so the rows stack top to bottom.
                    content.setOrientation(1);
                    content.setPadding(fragment.dpToPx(20.0F), fragment.dpToPx(14.0F), fragment.dpToPx(20.0F), fragment.dpToPx(14.0F));
                    scrollView.addView(content);
                    TextView intro = new TextView(fragment.requireContext());
                    intro.setText("These settings change only the small (second) camera window. Move a slider to see the result instantly.");
                    intro.setTextSize(14.0F);
                    intro.setTextColor(-3355444);
                    intro.setPadding(0, 0, 0, fragment.dpToPx(10.0F));
                    content.addView(intro);
                    // Each slider takes a settings key and a default, here opacity 90, rounding 30
                    // and border 0, the same values the restore link names.
                    SeekBar opacityBar = fragment.addSliderSetting(content, "Opacity / transparency",
                            "How clearly you see the second camera. Slide left to make the image see-through; right to make it fully visible.",
                            "0%  Invisible", "100%  Solid", "settings_transparent_dual", 90);
                    SeekBar roundingBar = fragment.addSliderSetting(content, "Corner rounding",
                            "Changes the shape of the second camera's corners. It does not change the camera size or zoom.",
                            "0  Square corners", "100  Most rounded", "settings_round_dual", 30);
                    SeekBar borderBar = fragment.addSliderSetting(content, "Border thickness",
                            "Adds an outline around the small camera window. Set it to 0 to remove the outline.",
                            "0  No outline", "100  Thick outline", "settings_border_dual", 0);
                    // Later rows are added through this alias into the same layout as the sliders.
                    ViewGroup group = content;
                    TextView borderTitle = new TextView(fragment.requireContext());
                    borderTitle.setText("Border color");
                    borderTitle.setTextSize(16.0F);
                    borderTitle.setTypeface(null, 1);
                    borderTitle.setTextColor(-1);
                    borderTitle.setPadding(0, fragment.dpToPx(12.0F), 0, 0);
                    group.addView(borderTitle);
                    TextView borderHint = new TextView(fragment.requireContext());
                    borderHint.setText("Tap the colored box to choose the outline color. The color is visible on the second camera only when Border thickness is above 0.");
                    borderHint.setTextSize(13.0F);
                    borderHint.setTextColor(-2039584);
                    borderHint.setPadding(0, fragment.dpToPx(5.0F), 0, fragment.dpToPx(5.0F));
                    group.addView(borderHint);
                    TextView colorSwatch = new TextView(fragment.requireContext());
                    colorSwatch.setTextSize(14.0F);
                    colorSwatch.setTextColor(-1);
                    colorSwatch.setPadding(fragment.dpToPx(14.0F), fragment.dpToPx(14.0F), fragment.dpToPx(14.0F), fragment.dpToPx(14.0F));
                    colorSwatch.setClickable(true);
                    colorSwatch.setFocusable(true);
                    colorSwatch.setContentDescription("Choose the outline color for the second camera");
                    // The swatch is styled by applyBorderColorPreview before the picker listener,
                    // which receives both the fragment and the swatch, is attached.
                    fragment.applyBorderColorPreview(colorSwatch);
                    colorSwatch.setOnClickListener(new BorderColorPickerListener(fragment, colorSwatch));
                    // Full width, content height, with 8 dp above the swatch.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
                    params.topMargin = fragment.dpToPx(8.0F);
                    group.addView(colorSwatch, params);
                    TextView restore = new TextView(fragment.requireContext());
                    restore.setText("Restore original values (90% opacity, 30 rounding, no border)");
                    restore.setTextSize(14.0F);
                    restore.setTextColor(-8792334);
                    restore.setPadding(0, fragment.dpToPx(20.0F), 0, fragment.dpToPx(10.0F));
                    restore.setClickable(true);
                    // The restore listener is given the fragment, the three sliders and the
                    // swatch.
                    restore.setOnClickListener(new RestoreAppearanceListener(fragment, opacityBar, roundingBar, borderBar, colorSwatch));
                    group.addView(restore);
                    // The scroll view wrapping all rows becomes the dialog's content.
                    ThemedDialogBuilder builder = new ThemedDialogBuilder(fragment.requireContext(), 2132018882).setTitle("Second camera - appearance").setView(scrollView);
                    builder.setPositiveButton("Done", new DismissClickListener());
                    (fragment.appearanceDialog = builder.create()).setOnDismissListener(new AppearanceDialogDismissListener(fragment));
                    fragment.appearanceDialog.show();
                }
            }
        }
    }
}
