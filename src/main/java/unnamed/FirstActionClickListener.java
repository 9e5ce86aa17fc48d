package unnamed;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import android.view.View;

import com.selvitro.BVRUltimate.R;

/**
 * The row's rename button: asks for the new name, keeping the extension.
 */
public final class FirstActionClickListener implements View.OnClickListener {
    public final RecordingListAdapter adapter;
    public final MediaItem item;

    public FirstActionClickListener(RecordingListAdapter adapter, MediaItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        AudioGalleryFragment f = adapter.fragment;
        String name = item.displayName;
        int dot = name.lastIndexOf('.');
        EditText input = new EditText(f.requireContext());
        input.setSingleLine(true);
        input.setText(dot > 0 ? name.substring(0, dot) : name);
        input.setSelectAllOnFocus(true);
        FrameLayout container = new FrameLayout(f.requireContext());
        int margin = Math.round(22f * f.getResources().getDisplayMetrics().density);
        ViewGroup.MarginLayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(margin, 0, margin, 0);
        container.addView(input, params);
        new AlertDialogBuilder(f.requireContext(), 0)
                .setTitle(R.string.rename)
                .setView(container)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.rename, new FileNameDialogListener(f, input, dot, name, item))
                .show();
    }
}
