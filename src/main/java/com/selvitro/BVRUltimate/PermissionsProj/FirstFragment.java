/*
 * Shows the permission request page. The button gets a PermissionRequestClickListener, and results
 * for request code 1001 come back to onRequestPermissionsResult. When every permission is granted,
 * the pager listener's onFragment1FinishedListener is called. When one is refused, a toast names
 * it, an AppSettingsDialog offers the system settings, and the same listener is still called. The
 * image loads through Glide, with a direct resource load as a fallback.
 */
package com.selvitro.BVRUltimate.PermissionsProj;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import unnamed.PermissionRequestClickListener;

import unnamed.ToastCallback;
import com.selvitro.BVRUltimate.R;
import com.bumptech.glide.Glide;

import me.drakeet.support.toast.ToastCompat;

import pub.devrel.easypermissions.AppSettingsDialog;

public class FirstFragment extends Fragment {

    public ImageView img;
    public ScreenSlidePagerListener onFragment1FinishedListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_first, container, false);
                Button btn = (Button)root.findViewById(R.id.btnPermissionReq);
        btn.setOnClickListener(new PermissionRequestClickListener(this));
        img = (ImageView) root.findViewById(R.id.imgpermission);
        try{
            // If Glide throws, the drawable is set directly; a second failure is only logged, so
            // the view is still returned.
            Glide.with(this).load(R.drawable.permissionreq3).into(img);
        }
        catch(Exception e){
            Log.e("BVRUltimateTAG", e.toString());
            try{
                img.setImageResource(R.drawable.permissionreq3);
            }
            catch(Exception ex){
                Log.e("BVRUltimateTAG", ex.toString());
            }
        }
        return root;
    }

    @Override
    public void
    onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                               @NonNull int[] grantResults) {
        // 1001 must match the code used when the request is made; results with other codes are
        // ignored here.
        if (requestCode == 1001) {
            boolean allGranted = true;

            // Scans from the last permission back and stops at the first refused one found, so
            // only that one is toasted and one dialog is shown. Empty arrays count as all granted.
            for (int i = permissions.length-1; i >= 0; i--) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    String strAlmostMsg = "BVR Pro - required permission '" + permissions[i] + "' not granted, exiting";
                    ToastMe(strAlmostMsg);

                    Context context = getContext();
                    // getContext() is used without a null check, so this branch expects the
                    // fragment to be attached.
                    AppSettingsDialog dialog = new AppSettingsDialog.Builder(this)
                            .setRationale(context.getString(R.string.rationale_ask_again))
                            .setTitle(context.getString(R.string.title_settings_dialog))
                            .setPositiveButton(context.getString(android.R.string.ok))
                            .setNegativeButton(context.getString(android.R.string.cancel))
                            .setRequestCode(AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE).build();
                    dialog.show();
                    // The finished callback runs on refusal too, before the loop breaks; the
                    // return below then skips the second call.
                    if(onFragment1FinishedListener!=null){
                        onFragment1FinishedListener.onFragment1FinishedListener();
                    }
                    break;
                }
            }
            if (!allGranted) {
                return;
            }
            if(onFragment1FinishedListener!=null){
                onFragment1FinishedListener.onFragment1FinishedListener();
            }


        }
    }

    private void ToastMe(String strMsg) {
        try {
            Activity act = getActivity();
            // No toast is shown once the activity is gone or finishing.
            if (act != null && !act.isFinishing()) {
                try {
                    // Android 7.1 (API 25, N_MR1) gets ToastCompat with a ToastCallback for the
                    // bad-token case; other versions use a plain Toast.
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                        ToastCompat tComp = ToastCompat.makeText(act, strMsg, Toast.LENGTH_SHORT);
                        tComp.setBadTokenListener(new ToastCallback(strMsg));
                        tComp.show();
                    } else {
                        Toast.makeText(act, strMsg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Log.e("BVRUltimateTAG", e.toString());
                }
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "ToastMe::" + e.toString());
        }

    }
}
