/*
 * Shows the terms-of-agreement page: four TextViews are filled from HTML string resources, two of
 * them with tappable links, and the agree button hands this fragment to AgreeTermsClickListener.
 */
package com.selvitro.BVRUltimate.PermissionsProj;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import unnamed.AgreeTermsClickListener;

import com.selvitro.BVRUltimate.R;

public class FifthFragment extends Fragment {

    /**
     * Public so code outside this class can set and use it; onCreateView never touches it.
     */
    public ScreenSlidePagerListener onFragment5FinishedListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View root = inflater.inflate(R.layout.fragment_fifth, container, false);
        TextView txt5 = root.findViewById(R.id.txtfragment5);
        String content = getString(R.string.fifth_fragment_agreement);
        // The two-argument Html.fromHtml exists from API 24 (N); older versions fall back to the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            txt5.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT));
        } else {
            txt5.setText(Html.fromHtml(content));
        }

        // txt5 is reused for each view in turn, and each block repeats the same version check.
        txt5 = root.findViewById(R.id.txtfragment5title);
        content = getString(R.string.toa_title);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            txt5.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT));
        } else {
            txt5.setText(Html.fromHtml(content));
        }

        txt5 = root.findViewById(R.id.txtfragment5_links);
        content = getString(R.string.fifth_step_links_privacy);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            txt5.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT));
        } else {
            txt5.setText(Html.fromHtml(content));
        }
        // LinkMovementMethod makes anchor tags in the text respond to taps; only the two link
        // views get it, the agreement and title text do not.
        txt5.setMovementMethod(LinkMovementMethod.getInstance());

        txt5 = root.findViewById(R.id.txtfragment5_links_terms);
        content = getString(R.string.fifth_step_links_terms);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            txt5.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT));
        } else {
            txt5.setText(Html.fromHtml(content));
        }
        txt5.setMovementMethod(LinkMovementMethod.getInstance());

        Button btnAgree = root.findViewById(R.id.btnAgreeToTerms);
        // The agree action itself is handled by AgreeTermsClickListener, which is given this
        // fragment.
        btnAgree.setOnClickListener(new AgreeTermsClickListener(this));

        return root;
    }
}
