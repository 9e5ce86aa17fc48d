package unnamed;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import com.selvitro.BVRUltimate.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Opens a popup menu chosen by the host's mode and passes item clicks to the host's
 * onOptionsItemSelected.
 */
public final class PopupMenuClickListener implements View.OnClickListener {

    public final SettingsDialogHost target;

    public PopupMenuClickListener(SettingsDialogHost settingsFragment) {
        this.target = settingsFragment;
    }

    @Override
    public final void onClick(View view) {

        SettingsDialogHost settingsFragment = target;
        Context context = settingsFragment.getContext();
        PopupMenuWrapper popup = new PopupMenuWrapper(context, view);
        boolean testMediaCodec = settingsFragment.preferences.getBoolean("pref_test_mediacodec", false);
        MenuInflaterWrapper inflater = new MenuInflaterWrapper(context);
        int mode = settingsFragment.mode;
        // Mode 2 chooses between two menus by the pref_test_mediacodec flag. Modes 1 and 3 have
        // their own menus, and every other value gets the general menu.
        if (mode == 2) {
            if (testMediaCodec) {
                inflater.inflate(R.menu.menu_floating_settings, popup.menu);
            } else {
                inflater.inflate(R.menu.menu_floating_settings_ff, popup.menu);
            }
        } else if (mode == 1) {
            inflater.inflate(R.menu.menu_switch_web_res, popup.menu);
        } else if (mode == 3) {
            inflater.inflate(R.menu.menu_franckform_add, popup.menu);
        } else {
            inflater.inflate(R.menu.menu_general_settings, popup.menu);
        }
        popup.menuItemListener = new PopupMenuItemListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                return settingsFragment.onOptionsItemSelected(menuItem);
            }
        };
        PopupPanel popupPanel = popup.popupPanel;
        // Without an anchor the menu is never shown, and the method returns before the icon step
        // below.
        if (!popupPanel.isShowing()) {
            if (popupPanel.anchorView == null) {
                Logger6.error("MenuPopupHelper cannot be used without an anchor");
                return;
            }
            popupPanel.showAt(0, 0, false, false);
        }
        // Reflection reaches a private field and method. Any failure is only printed, and the menu
        // stays as already shown, without forced icons.
        try {
            // Force the popup to show menu item icons
            Field field = PopupMenuWrapper.class.getDeclaredField("mPopup");
            field.setAccessible(true);
            Object object = field.get(popup);
            Class<?> cls = Class.forName(object.getClass().getName());
            Method method = cls.getMethod("setForceShowIcon", Boolean.TYPE);
            method.invoke(object, Boolean.TRUE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
