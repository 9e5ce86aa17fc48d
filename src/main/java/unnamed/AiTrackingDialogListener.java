/*
 * Long-press handler that builds an AI tracking settings dialog entirely in code and shows it,
 * seeding every control from the current fields of the fragment's camera service. The dialog
 * stacks a horizon-lock checkbox, three detection-target checkboxes, a radio list of ten tracking
 * modes and six double-tap follow sliders inside a scrolling white column. Target and mode changes
 * are collected in small shared arrays rather than plain locals. The dialog's show listener
 * receives the dialog, the fragment, the controls and those arrays. Every path returns true, so
 * the long press is always reported as consumed.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.slider.Slider;
import com.selvitro.BVRUltimate.R;

/**
 * Holds the fragment whose camera service supplies the starting values and whose helpers convert
 * dp to pixels and build the sliders.
 */
public final class AiTrackingDialogListener implements View.OnLongClickListener {

    public final CameraFragment fragment;

    public AiTrackingDialogListener(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onLongClick(View v) {
        final CameraFragment f = fragment;
        try {
            // Without a service there are no values to seed the controls, so no dialog is built.
            // Returning true still consumes the press.
            if (f.cameraService == null) {
                Log.w("BVRUltimateTAG", "showAiFrameModeDialog: service null");
                return true;
            }

            final Context ctx = f.requireContext();
            // All starting values are read once here, before any view is built, so the controls
            // show a single snapshot of the service.
            final TrackingMode startMode = f.cameraService.trackingMode;

            final boolean startHorizonLock = f.cameraService.aiStabilizationEnabled;

            final float startSpeed = f.cameraService.followSpeed;
            final float startHpad = f.cameraService.followHorizontalPadding;
            final float startVpad = f.cameraService.followVerticalPadding;
            final float startLead = f.cameraService.followLead;
            final float startTopBias = f.cameraService.followTopBias;
            final float startMaxZoom = f.cameraService.followMaxZoom;

            // The loop below reads indexes 0 to 2, so the array from getCompactAiTargets needs at
            // least three entries. Edits go to the clone, leaving the returned array untouched.
            final boolean[] startTargets = f.getCompactAiTargets();
            final boolean[] pendingTargets = startTargets.clone();

            // Checked controls are tinted blue and unchecked ones grey; the radio tint below uses
            // the same two colours.
            final ColorStateList checkTint = new ColorStateList(
                    new int[][]{
                            new int[]{android.R.attr.state_checked},
                            new int[]{-android.R.attr.state_checked}
                    },
                    new int[]{
                            0xFF2196F3,
                            0xFF5F5F5F
                    }
            );

            final ColorStateList radioTint = new ColorStateList(
                    new int[][]{
                            new int[]{android.R.attr.state_checked},
                            new int[]{-android.R.attr.state_checked}
                    },
                    new int[]{
                            0xFF2196F3,
                            0xFF5F5F5F
                    }
            );

            final ScrollView scrollView = new ScrollView(ctx);
            // Fill-viewport stretches the column to the scroll view's height when its content is
            // shorter, so the white background fills the dialog.
            scrollView.setFillViewport(true);
            scrollView.setBackgroundColor(Color.WHITE);

            final LinearLayout wrap = new LinearLayout(ctx);
            wrap.setOrientation(LinearLayout.VERTICAL);
            wrap.setBackgroundColor(Color.WHITE);
            final int pad = f.dpToPxRounded(20);
            // The sides get 20 dp, the top 8 dp and the bottom 24 dp, each rounded to whole pixels
            // by dpToPxRounded.
            wrap.setPadding(pad, f.dpToPxRounded(8), pad, f.dpToPxRounded(24));
            scrollView.addView(
                    wrap,
                    new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT
                    )
            );

            final TextView stabilizationTitle = new TextView(ctx);
            stabilizationTitle.setText("Stabilization");
            stabilizationTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
            stabilizationTitle.setTextColor(0xFF191919);
            stabilizationTitle.setTypeface(stabilizationTitle.getTypeface(), Typeface.BOLD);
            stabilizationTitle.setPadding(0, f.dpToPxRounded(8), 0, f.dpToPxRounded(4));
            wrap.addView(stabilizationTitle);

            final CheckBox horizonLockCheck = new CheckBox(ctx);
            horizonLockCheck.setText("Horizon lock stabilization");
            horizonLockCheck.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
            horizonLockCheck.setTextColor(0xFF2D2D2D);
            horizonLockCheck.setButtonTintList(checkTint);
            // Shows aiStabilizationEnabled as it was at open time. The checkbox itself is passed
            // to the show listener rather than read here.
            horizonLockCheck.setChecked(startHorizonLock);
            horizonLockCheck.setPadding(0, f.dpToPxRounded(2), 0, f.dpToPxRounded(2));
            wrap.addView(horizonLockCheck, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            ));

            final TextView horizonLockInfo = new TextView(ctx);
            horizonLockInfo.setText("Keeps the recording horizon steady when the phone tilts. "
                    + "Works during preview and recording, in both Manual and automatic AI framing modes.");
            horizonLockInfo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
            horizonLockInfo.setTextColor(0xFF555555);
            horizonLockInfo.setPadding(f.dpToPxRounded(32), 0, 0, f.dpToPxRounded(8));
            wrap.addView(horizonLockInfo);

            final View divider0 = new View(ctx);
            divider0.setBackgroundColor(0xFFDCDCDC);
            // A 1 dp grey line with vertical margins separates sections; the later dividers repeat
            // this with top margins of 10 and 14 dp.
            LinearLayout.LayoutParams divider0Lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    f.dpToPxRounded(1)
            );
            divider0Lp.topMargin = f.dpToPxRounded(8);
            divider0Lp.bottomMargin = f.dpToPxRounded(10);
            wrap.addView(divider0, divider0Lp);

            final TextView targetTitle = new TextView(ctx);
            targetTitle.setText("Detection target");
            targetTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
            targetTitle.setTextColor(0xFF191919);
            targetTitle.setTypeface(targetTitle.getTypeface(), Typeface.BOLD);
            targetTitle.setPadding(0, f.dpToPxRounded(8), 0, f.dpToPxRounded(4));
            wrap.addView(targetTitle);

            final TextView targetHint = new TextView(ctx);
            targetHint.setText("Select one or more.");
            targetHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
            targetHint.setTextColor(0xFF555555);
            targetHint.setPadding(0, 0, 0, f.dpToPxRounded(4));
            wrap.addView(targetHint);

            final LinearLayout targetCheckGroup = new LinearLayout(ctx);
            targetCheckGroup.setOrientation(LinearLayout.VERTICAL);

            final String[] targetNames = {"People", "Cars", "Animals"};
            // Adds three checkboxes, one per name. Each change listener gets the shared
            // pendingTargets array plus its own index, taken from a final copy of the loop
            // variable so the anonymous use sees a fixed value.
            for (int ti = 0; ti < 3; ti++) {
                final int targetIndex = ti;
                CheckBox cb = new CheckBox(ctx);
                // A generated id gives every box a distinct id within the view hierarchy.
                cb.setId(View.generateViewId());
                cb.setText(targetNames[ti]);
                cb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
                cb.setTextColor(0xFF2D2D2D);
                cb.setButtonTintList(checkTint);
                cb.setPadding(0, f.dpToPxRounded(2), 0, f.dpToPxRounded(4));
                cb.setChecked(startTargets[ti]);
                cb.setOnCheckedChangeListener(
                        new AiCheckChangeListener(pendingTargets, targetIndex)
                );
                targetCheckGroup.addView(cb, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                ));
            }
            wrap.addView(targetCheckGroup);

            final View divider1 = new View(ctx);
            divider1.setBackgroundColor(0xFFDCDCDC);
            LinearLayout.LayoutParams divider1Lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    f.dpToPxRounded(1)
            );
            divider1Lp.topMargin = f.dpToPxRounded(10);
            divider1Lp.bottomMargin = f.dpToPxRounded(10);
            wrap.addView(divider1, divider1Lp);

            final TextView modeTitle = new TextView(ctx);
            modeTitle.setText("Tracking mode");
            modeTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
            modeTitle.setTextColor(0xFF191919);
            modeTitle.setTypeface(modeTitle.getTypeface(), Typeface.BOLD);
            modeTitle.setPadding(0, f.dpToPxRounded(8), 0, f.dpToPxRounded(6));
            wrap.addView(modeTitle);

            final RadioGroup modeGroup = new RadioGroup(ctx);
            modeGroup.setOrientation(RadioGroup.VERTICAL);

            // modeValues and modeLabels are parallel arrays. The loop reads labels by position in
            // modeValues, so a new mode needs a label at the same index, or the label lookup
            // throws ArrayIndexOutOfBoundsException. SMART_GROUP is shown as Follow People.
            final TrackingMode[] modeValues = {
                    TrackingMode.MANUAL,
                    TrackingMode.AUTO,
                    TrackingMode.FOLLOW_PERSON,
                    TrackingMode.CENTER_PERSON,
                    TrackingMode.BIGGEST_PERSON,
                    TrackingMode.FOLLOW_GROUP,
                    TrackingMode.GROUP_WIDE,
                    TrackingMode.GROUP_TIGHT,
                    TrackingMode.KEEP_TWO,
                    TrackingMode.SMART_GROUP
            };
            final String[] modeLabels = {
                    "Manual",
                    "Automatic",
                    "Follow Person",
                    "Center Person",
                    "Biggest Person",
                    "Follow Group",
                    "Group Wide",
                    "Group Tight",
                    "Keep Two",
                    "Follow People"
            };

            // A one-element array acts as a mutable slot shared by the radio listener and the show
            // listener, since a captured local cannot be reassigned. It starts at the service's
            // current mode.
            final TrackingMode[] pendingMode = new TrackingMode[]{ startMode };

            for (int i = 0; i < modeValues.length; i++) {
                TrackingMode trackingMode = modeValues[i];
                RadioButton rb = new RadioButton(ctx);
                // RadioGroup tracks its selection by child id, so each button gets a unique
                // generated one.
                rb.setId(View.generateViewId());
                rb.setText(modeLabels[i]);
                rb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
                rb.setTextColor(0xFF2D2D2D);
                rb.setButtonTintList(radioTint);
                rb.setPadding(0, f.dpToPxRounded(2), 0, f.dpToPxRounded(2));
                // The tag carries the button's mode, so code holding only the checked view can
                // read the mode from it.
                rb.setTag(trackingMode);
                // If startMode is none of the ten listed modes, no button starts checked.
                if (trackingMode == startMode) {
                    rb.setChecked(true);
                }
                modeGroup.addView(rb, new RadioGroup.LayoutParams(
                        RadioGroup.LayoutParams.MATCH_PARENT,
                        RadioGroup.LayoutParams.WRAP_CONTENT
                ));
            }

            // Set only after every button is added, so the initial checked state chosen above does
            // not fire the listener.
            modeGroup.setOnCheckedChangeListener(new RadioSelectionListener(pendingMode));
            wrap.addView(modeGroup);

            final View divider1b = new View(ctx);
            divider1b.setBackgroundColor(0xFFDCDCDC);
            LinearLayout.LayoutParams divider1bLp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    f.dpToPxRounded(1)
            );
            divider1bLp.topMargin = f.dpToPxRounded(14);
            divider1bLp.bottomMargin = f.dpToPxRounded(10);
            wrap.addView(divider1b, divider1bLp);

            final TextView followTitle = new TextView(ctx);
            followTitle.setText("Double-tap Follow Person");
            followTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
            followTitle.setTextColor(0xFF191919);
            followTitle.setTypeface(followTitle.getTypeface(), Typeface.BOLD);
            followTitle.setPadding(0, f.dpToPxRounded(4), 0, f.dpToPxRounded(2));
            wrap.addView(followTitle);

            final TextView followHint = new TextView(ctx);
            followHint.setText("These values are used when you double-tap a person to follow them.");
            followHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
            followHint.setTextColor(0xFF555555);
            followHint.setPadding(0, 0, 0, f.dpToPxRounded(8));
            wrap.addView(followHint);

            // Speed gets 1, 15 and 0.5. Both paddings get 0, 0.30 and 0.01. Prediction gets 0, 3
            // and 0.1, headroom 0, 2 and 0.1, and maximum zoom 1, 3 and 0.1. Each is followed by
            // its starting service value, and the last three carry an x suffix. The sliders go to
            // the show listener in order s0 to s5.
            final Slider s0 = f.addLabeledSlider(wrap, "Tracking speed", 1f, 15f, 0.5f, startSpeed, "");
            final Slider s1 = f.addLabeledSlider(wrap, "Horizontal padding", 0f, 0.30f, 0.01f, startHpad, "");
            final Slider s2 = f.addLabeledSlider(wrap, "Vertical padding", 0f, 0.30f, 0.01f, startVpad, "");
            final Slider s3 = f.addLabeledSlider(wrap, "Movement prediction", 0f, 3f, 0.1f, startLead, "x");
            final Slider s4 = f.addLabeledSlider(wrap, "Headroom", 0f, 2f, 0.1f, startTopBias, "x");
            final Slider s5 = f.addLabeledSlider(wrap, "Maximum zoom", 1f, 3f, 0.1f, startMaxZoom, "x");

            final AlertDialogBuilder builder = new AlertDialogBuilder(
                    ctx,
                    R.style.BVRAlertDialogTheme
            )
                    .setTitle("AI Tracking")
                    .setView(scrollView);
            // The Apply and Reset Follow buttons are created with null listeners, so this builder
            // gives them no action of their own.
            builder.setPositiveButton("Apply", null);
            builder.setNeutralButton("Reset Follow", null);
            final AlertDialog3 dialog = builder
                    .setNegativeButton(android.R.string.cancel, null)
                    .create();

            // Within this handler, only the show listener is handed the sliders, the horizon
            // checkbox and both pending arrays.
            dialog.setOnShowListener(
                    new AlertDialogShowListener(
                            dialog,
                            f,
                            horizonLockCheck,
                            s0,
                            s1,
                            s2,
                            s3,
                            s4,
                            s5,
                            pendingMode,
                            pendingTargets
                    )
            );

            dialog.show();
            return true;
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "showAiFrameModeDialog failed", e);
            return true;
        }
    }
}
