/*
 * On a click, opens a single-choice sort dialog for the audio gallery fragment, preselecting its
 * current sortMode and passing the chosen item to a SortModeClickListener bound to that fragment.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import com.selvitro.BVRUltimate.R;

public final class OwnerClickListener implements View.OnClickListener {
    public final AudioGalleryFragment owner;

    public OwnerClickListener(AudioGalleryFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        AudioGalleryFragment thiz = owner;
        // The cancel button is given no listener of its own.
        new AlertDialogBuilder(thiz.requireContext(), 0).setTitle(R.string.menu_sort_by).setSingleChoiceItems(thiz.getResources().getTextArray(R.array.audio_gallery_sort_entries), thiz.sortMode, new SortModeClickListener(thiz)).setNegativeButton(android.R.string.cancel, (DialogInterface.OnClickListener) null).show();
    }
}
