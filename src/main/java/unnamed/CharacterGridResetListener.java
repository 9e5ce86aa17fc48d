package unnamed;

import android.view.View;

import com.selvitro.BVRUltimate.Widgets.CharacterGridView;

/**
 * The reset button of the selfie grid: cursor and cut-out back to the centre.
 */
public final class CharacterGridResetListener implements View.OnClickListener {
    public final SettingsDialogHost host;
    public final CharacterGridView grid;

    public CharacterGridResetListener(SettingsDialogHost host, CharacterGridView grid) {
        this.host = host;
        this.grid = grid;
    }

    @Override
    public final void onClick(View view) {
        if (grid != null) {
            grid.xNorm = 0f;
            grid.yNorm = 0f;
            grid.invalidate();
        }
        new CharacterGridListener(host).onChanged(0f, 0f);
    }
}
