/*
 * Shows six buttons, each of which passes an action code from 1 to 6 to showStartDialog.
 * showStartDialog hands the code to a PermissionRequester and, when that reports a maker page,
 * calls openAutoStartSettings. openAutoStartSettings builds an ordered intent list: screens for
 * the device maker, matched on lowercased manufacturer and brand, then the app details, battery
 * optimization and main settings pages. startFirstAvailable starts the first of these that
 * resolves. If none starts, a short toast is shown, with a ToastCanceller2 posted to the main
 * thread one second later.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import com.selvitro.BVRUltimate.R;
import com.selvitro.BVRUltimate.PermissionsProj.ScreenSlidePagerListener;
import com.selvitro.BVRUltimate.R;

import java.util.ArrayList;
import java.util.Locale;

public class PermissionSettingsFragment extends Fragment {

    public ScreenSlidePagerListener settings;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            int page = args.getInt("page", 0);
            String title = args.getString("title", "");
        }

        Context appContext = requireContext().getApplicationContext();
        // The static shared config is replaced each time this fragment is created, before any
        // button can be pressed.
        GlobalConfig.sharedConfig = ConfigProvider.get();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_permission_settings, container, false);

        Button autoStartButton = root.findViewById(R.id.permission_auto_start_button);
        Button batteryButton = root.findViewById(R.id.permission_battery_button);
        Button appDetailsButton = root.findViewById(R.id.permission_app_details_button);
        Button backgroundActivityButton = root.findViewById(R.id.permission_background_activity_button);
        Button doNotDisturbButton = root.findViewById(R.id.permission_do_not_disturb_button);
        Button generalSettingsButton = root.findViewById(R.id.permission_general_settings_button);

        // Codes follow button order: auto start 1, battery 2, app details 3, background activity
        // 4, do not disturb 5, general settings 6; inside openAutoStartSettings only code 2
        // changes the intent order.
        autoStartButton.setOnClickListener(v -> showStartDialog(1));
        batteryButton.setOnClickListener(v -> showStartDialog(2));
        appDetailsButton.setOnClickListener(v -> showStartDialog(3));
        backgroundActivityButton.setOnClickListener(v -> showStartDialog(4));
        doNotDisturbButton.setOnClickListener(v -> showStartDialog(5));
        generalSettingsButton.setOnClickListener(v -> showStartDialog(6));

        return root;
    }

    /**
     * Code 1 is also the fallback when showStartDialog throws.
     */
    public final void openAutoStartSettings() {
        openAutoStartSettings(1);
    }

    /**
     * The same list for a button's action code; for the battery button (2) the maker's power page
     * comes first.
     */
    public final void openAutoStartSettings(int action) {
        Context context = getContext();
        // getContext is null once the fragment is detached, and then nothing is opened.
        if (context == null) return;
        // Null values become empty strings, and vendor joins manufacturer and brand, so a key word
        // found in either one selects a branch.
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.US).trim();
        String brand = Build.BRAND == null ? "" : Build.BRAND.toLowerCase(Locale.US).trim();
        String vendor = manufacturer + " " + brand;
        ArrayList<Intent> intents = new ArrayList<>();

        // The branches are tested in this order and only the first match adds screens; a maker
        // that matches none gets only the generic fallbacks below.
        if (vendor.contains("huawei") || vendor.contains("honor")) {
            intents.add(componentIntent("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"));
            intents.add(componentIntent("com.huawei.systemmanager", "com.huawei.systemmanager.appcontrol.activity.StartupAppControlActivity"));
            intents.add(componentIntent("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"));
            intents.add(componentIntent("com.hihonor.systemmanager", "com.hihonor.systemmanager.startupmgr.ui.StartupNormalAppListActivity"));
            intents.add(componentIntent("com.hihonor.systemmanager", "com.hihonor.systemmanager.appcontrol.activity.StartupAppControlActivity"));
        } else if (vendor.contains("xiaomi") || vendor.contains("redmi") || vendor.contains("poco")) {
            intents.add(componentIntent("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
            intents.add(componentIntent("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity"));
            intents.add(componentIntent("com.miui.securitycenter", "com.miui.powercenter.PowerSettings"));
            // Example for code 2: the three entries [auto start, permissions, power] become
            // [power, auto start, permissions]; other branches don't look at the action code.
            if (action == 2) {
                // The power page, added last, moves to the front.
                intents.add(0, intents.remove(intents.size() - 1));
            }
        } else if (vendor.contains("oppo")) {
            intents.add(componentIntent("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"));
            intents.add(componentIntent("com.oplus.safecenter", "com.oplus.safecenter.permission.startup.StartupAppListActivity"));
            intents.add(componentIntent("com.oppo.safe", "com.oppo.safe.permission.startup.StartupAppListActivity"));
        } else if (vendor.contains("realme")) {
            intents.add(componentIntent("com.realme.securitycenter", "com.realme.securitycenter.permission.startup.StartupAppListActivity"));
            intents.add(componentIntent("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"));
            intents.add(componentIntent("com.oplus.safecenter", "com.oplus.safecenter.permission.startup.StartupAppListActivity"));
        } else if (vendor.contains("vivo") || vendor.contains("iqoo")) {
            intents.add(componentIntent("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"));
            intents.add(componentIntent("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity"));
            intents.add(componentIntent("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.BgStartUpManager"));
        } else if (vendor.contains("tecno") || vendor.contains("infinix") || vendor.contains("itel") || vendor.contains("transsion")) {
            intents.add(componentIntent("com.transsion.phonemaster", "com.cyin.himgr.autostart.AutoStartActivity"));
            intents.add(componentIntent("com.transsion.phonemaster", "com.cyin.himgr.autostart.AutoStartManagementActivity"));
        } else if (vendor.contains("asus")) {
            // The data URI is added to this component intent, so it travels with the intent when
            // it is resolved and started.
            Intent intent = componentIntent("com.asus.mobilemanager", "com.asus.mobilemanager.entry.FunctionActivity");
            intent.setData(Uri.parse("mobilemanager://function/entry/AutoStart"));
            intents.add(intent);
        } else if (vendor.contains("samsung")) {
            intents.add(componentIntent("com.samsung.android.lool", "com.samsung.android.sm.ui.battery.BatteryActivity"));
            intents.add(componentIntent("com.samsung.android.sm", "com.samsung.android.sm.ui.battery.BatteryActivity"));
        } else if (vendor.contains("meizu")) {
            intents.add(componentIntent("com.meizu.safe", "com.meizu.safe.permission.SmartBGActivity"));
        }

        // Generic fallbacks, tried after any vendor-specific screens
        intents.add(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(Uri.fromParts("package", context.getPackageName(), null)));
        intents.add(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS));
        intents.add(new Intent(Settings.ACTION_SETTINGS));

        // Order in the list is the order of preference: maker screens first, the main settings
        // page last.
        startFirstAvailable(context, intents);
    }

    /**
     * Builds an explicit intent for one package and activity class; if that activity isn't
     * installed, resolveActivity returns null and startFirstAvailable moves on to the next intent.
     */
    public static Intent componentIntent(String pkg, String clz) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(pkg, clz));
        return intent;
    }

    public final void showStartDialog(int action) {
        Context context = getContext();
        // A detached fragment has no context, so the press is ignored.
        if (context == null) return;
        try {
            PermissionRequester dialog = new PermissionRequester();
            dialog.context = context;
            dialog.action = action;
            dialog.dispatchAction();
            // Where the maker has its own page for the action, that page opens.
            if (dialog.vendorPageAvailable) {
                openAutoStartSettings(action);
            }

        } catch (Exception exception) {
            // On any exception the code 1 list is tried, so a failed dialog still attempts to open
            // some settings screen.
            Log.e("BVRUltimateTAG", "startDialog failed: " + exception);
            openAutoStartSettings();
        }
    }

    public final void startFirstAvailable(Context context, ArrayList<Intent> intents) {
        PackageManager packageManager = context.getPackageManager();
        for (Intent intent : intents) {
            try {
                // The flag is added to each intent tried, and this changes the caller's list
                // entries in place.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // resolveActivity returns null when no installed activity matches, so a missing
                // maker screen is skipped instead of failing in startActivity.
                if (intent.resolveActivity(packageManager) != null) {
                    // Fragment.startActivity throws when the fragment isn't attached; the catch
                    // logs this, and the loop then tries the next intent.
                    startActivity(intent);
                    return;
                }

            } catch (Exception exception) {
                Log.e("BVRUltimateTAG", "Failed opening settings: " + intent + " / " + exception);
            }
        }
        // Reached only when no intent resolved and started.
        showToast("Unable to open device settings");
    }

    public final void showToast(String message) {
        Activity activity = getActivity();
        // A missing or finishing activity gets no toast.
        if (activity == null || activity.isFinishing()) return;
        try {
            Toast toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
            toast.show();
            long cancel_duration = 1_000L;
            // A handler on the main looper runs the canceller on the main thread whichever thread
            // called showToast, after a 1000 ms delay.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new ToastCanceller2(toast), cancel_duration);
        } catch (Exception exception) {
            ErrorLog.logError(exception, "toastShort failed: ", "BVRUltimateTAG");
        }
    }

}
