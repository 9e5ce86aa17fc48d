/*
 * Opens a popup menu anchored to the clicked view, choosing the menu resource from the host's
 * viewType and a stored preference, and routes item clicks to the host's onOptionsItemSelected.
 * After showing, it uses reflection on PopupMenu's private mPopup helper to turn on icons.
 */
package unnamed;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import androidx.appcompat.widget.PopupMenu;

import com.selvitro.BVRUltimate.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class PopupMenuClickListener implements View.OnClickListener {

    public final SettingsDialogHost target;

    public PopupMenuClickListener(SettingsDialogHost settingsFragment) {
        this.target = settingsFragment;
    }

    @Override
    public final void onClick(View view) {

        SettingsDialogHost settingsFragment = target;
        Context context = settingsFragment.getContext();
        PopupMenu popup = new PopupMenu(context, view);
        boolean testMediaCodec = settingsFragment.preferences.getBoolean("pref_test_mediacodec", false);
        MenuInflater inflater = new MenuInflater(context);
        int mode = settingsFragment.viewType;
        // viewType 2 picks by "pref_test_mediacodec": true gives menu_floating_settings, while
        // false or unset gives the _ff variant. Values 1 and 3 have their own menus, and any other
        // value falls back to the general settings menu.
        if (mode == 2) {
            if (testMediaCodec) {
                inflater.inflate(R.menu.menu_floating_settings, popup.getMenu());
            } else {
                inflater.inflate(R.menu.menu_floating_settings_ff, popup.getMenu());
            }
        } else if (mode == 1) {
            inflater.inflate(R.menu.menu_switch_web_res, popup.getMenu());
        } else if (mode == 3) {
            inflater.inflate(R.menu.menu_franckform_add, popup.getMenu());
        } else {
            inflater.inflate(R.menu.menu_general_settings, popup.getMenu());
        }
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                return settingsFragment.onOptionsItemSelected(menuItem);
            }
        });
        popup.show();
        try {
            // Force the popup to show menu item icons
            Field field = PopupMenu.class.getDeclaredField("mPopup");
            field.setAccessible(true);
            Object object = field.get(popup);
            Class<?> cls = Class.forName(object.getClass().getName());
            // getMethod only finds public methods. Any reflection failure, such as a missing
            // mPopup field, is printed and swallowed, leaving the popup open without forced icons.
            Method method = cls.getMethod("setForceShowIcon", Boolean.TYPE);
            method.invoke(object, Boolean.TRUE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
