/*
 * Presents a screen that explains location use and asks for coarse location permission.
 * onCreateView turns two string resources from HTML into styled text and wires two buttons. The
 * agree button hands control to the host through onFragment4FinishedListener when one is set, and
 * otherwise requests the permission. The ask button requests it, or records the
 * checkBoxAddLocation preference if it is already granted. onRequestPermissionsResult handles a
 * grant by storing that preference, starting location through the application object and showing a
 * toast.
 */
package com.selvitro.BVRUltimate.PermissionsProj;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.selvitro.BVRUltimate.BVRApplication;
import com.selvitro.BVRUltimate.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Location permission request fragment.
 */
public class FourthFragment extends Fragment {

    // Request code used in requestPermissions() and checked in onRequestPermissionsResult()
    private static final int SDK_LOCATION_PERMISSIONS_REQUEST = 1055;

    /**
     * Only one permission is listed, and both click handlers read only index 0, so extra entries
     * here would not be requested.
     */
    public static final String[] REQUIRED_SDK_PERMISSIONS_FOR_LOCATION = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION
    };


    public interface OnFragment4FinishedListener {
        void onFragment4FinishedListener();
    }

    /**
     * Public state read on every click; when null, the agree button falls back to requesting the
     * permission, and the grant callback never calls it.
     */
    public OnFragment4FinishedListener onFragment4FinishedListener;


    public FourthFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_fourth, container, false);
        TextView t = (TextView)v.findViewById(R.id.txtfragment4);
        String s = getString(R.string.fourth_fragment_attach_location);
        // The one-argument Html.fromHtml is deprecated from API 24 on, so newer devices use the
        // flag overload; FROM_HTML_MODE_COMPACT separates block elements with single line breaks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            t.setText(Html.fromHtml(s, Html.FROM_HTML_MODE_COMPACT));
        } else {
            t.setText(Html.fromHtml(s));
        }
        TextView t2 = (TextView) v.findViewById(R.id.txtfragment4title);
        String s2 = getString(R.string.fourth_fragment_attached_location);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            t2.setText(Html.fromHtml(s2, Html.FROM_HTML_MODE_COMPACT));
        } else {
            t2.setText(Html.fromHtml(s2));
        }

        Button b = ((Button) v.findViewById(R.id.btnAgreeToLocation));
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PackageManager packageManager = getContext().getPackageManager();
                // On devices without the location feature this button does nothing: no listener
                // call and no permission request.
                final boolean isGpsExists = packageManager.hasSystemFeature(PackageManager.FEATURE_LOCATION);
                if(!isGpsExists)
                {
                    return;
                }

                // A set listener takes priority over permission state, so the host is notified
                // whether or not the permission is held.
                if(onFragment4FinishedListener != null) {
                    onFragment4FinishedListener.onFragment4FinishedListener();
                } else if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    List<String> permissions = new ArrayList<>();
                    String permission2 = REQUIRED_SDK_PERMISSIONS_FOR_LOCATION[0];
                    // This re-checks the permission already tested by the enclosing condition, so
                    // the list gets the entry unless the state changes between the two checks.
                    if(ContextCompat.checkSelfPermission(getActivity(), permission2) != PackageManager.PERMISSION_GRANTED) {
                        permissions.add(permission2);
                    }
                    if (!permissions.isEmpty()) {
                        // Fragment.requestPermissions sends the user's answer to this fragment's
                        // onRequestPermissionsResult with the same request code.
                        requestPermissions(permissions.toArray(new String[permissions.size()]), SDK_LOCATION_PERMISSIONS_REQUEST);
                    }  else {
                        // permission already granted: notify the listener
                        if(onFragment4FinishedListener != null) {
                            onFragment4FinishedListener.onFragment4FinishedListener();
                        }
                    }
                } else {
                    if(onFragment4FinishedListener != null) {
                        onFragment4FinishedListener.onFragment4FinishedListener();
                    }
                }

            }
        });


        Button b2 = ((Button) v.findViewById(R.id.btnAskLocation));
        b2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the agree button, this handler does not check for the location hardware
                // feature first.
                boolean hasLocationPermission =  ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;

                if (!hasLocationPermission) {
                    List<String> permissions = new ArrayList<>();
                    String permission2 = REQUIRED_SDK_PERMISSIONS_FOR_LOCATION[0];
                    if(ContextCompat.checkSelfPermission(getActivity(), permission2) != PackageManager.PERMISSION_GRANTED) {
                        permissions.add(permission2);
                    }
                    if (!permissions.isEmpty()) {
                        requestPermissions(permissions.toArray(new String[permissions.size()]), SDK_LOCATION_PERMISSIONS_REQUEST);
                    } else {
                        // permission already granted: notify the listener
                        if(onFragment4FinishedListener != null) {
                            onFragment4FinishedListener.onFragment4FinishedListener();
                        }
                    }
                } else {
                    // commit() writes the preference synchronously, recording the opt-in when no
                    // request is needed, before the toast appears.
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean("checkBoxAddLocation", true).commit();
                    Toast.makeText(getActivity(), "Permission granted already", Toast.LENGTH_SHORT).show();
                }
            }
        });

        return v;
    }


    /**
     * Callback received when a permissions request has been completed.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           final String[] permissions, final int[] grantResults) {
        // Results for any other request code are ignored.
        if (requestCode == SDK_LOCATION_PERMISSIONS_REQUEST) {
            // Walks results from last to first and returns at the first entry that was not
            // granted; with the single permission requested, a grant runs the body once. An empty
            // result array, which Android delivers when the request is interrupted, skips
            // everything.
            for(int i= permissions.length-1 ; i>=0 ; i--) {
                if(grantResults[i]!=PackageManager.PERMISSION_GRANTED)
                    return;
                // Stores the opt-in first, then asks the application to start location now that
                // the permission is held.
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean("checkBoxAddLocation", true).commit();
                BVRApplication application = (BVRApplication) getActivity().getApplication();
                application.maybeStartLocationManager();
                Toast.makeText(getActivity(), "Permission granted", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
