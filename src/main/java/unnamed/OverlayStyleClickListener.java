package unnamed;

import com.selvitro.BVRUltimate.R;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * "Overlay layout" of the Car Mode dialog: the look of the second camera's picture in the video
 * (how visible, how round, how wide a border). Each bar stores its value as it moves.
 */
public final class OverlayStyleClickListener implements View.OnClickListener {
    public final CameraFragment fragment;

    public OverlayStyleClickListener(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        CameraFragment fragment = this.fragment;
        if (!fragment.isAdded() || fragment.prefs == null) {
            return;
        }
        Context context = fragment.requireContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = fragment.dpToPx(18.0f);
        layout.setPadding(padding, fragment.dpToPx(8.0f), padding, fragment.dpToPx(8.0f));
        fragment.addSettingSeekBar(layout, "Transparency", "How visible the second camera is.", "invisible", "solid",
                "settings_transparent_dual", 100);
        fragment.addSettingSeekBar(layout, "Rounded corners", "0 keeps the picture square.", "square", "round",
                "settings_round_dual", 0);
        fragment.addSettingSeekBar(layout, "Border", "The border around the second camera.", "off", "thick",
                "settings_border_dual", 0);
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(layout);
        AlertDialog3 dialog = new AlertDialogBuilder(context, R.style.BVRAlertDialogTheme).setTitle("Overlay layout")
                .setView(scrollView).setPositiveButton("Done", null).create();
        fragment.secondaryDialog = dialog;
        dialog.setOnDismissListener(new DismissClearListener(fragment));
        dialog.show();
    }
}
