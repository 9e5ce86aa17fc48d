/*
 * Builds a settings page for the baby monitor feature. onCreateView inflates the layout, loads
 * saved preferences into the WebRTC and direct-stream switches and the mode radio group, and wires
 * click listeners on the two radios, the save button and both switches. The Context captured in
 * onAttach is used for every preference read and is cleared in onDetach, so onCreateView depends
 * on running while the fragment is attached. At creation time the WebRTC switch's checked state
 * decides whether the direct-stream switch, the monitor switch and both radio buttons are shown.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.selvitro.BVRUltimate.PermissionsProj.ScreenSlidePagerListener;
import com.selvitro.BVRUltimate.R;

public class BabyMonitorFragment2 extends Fragment {
  public final String tag = "BVRUltimateTAG";

  public RadioGroup modeGroup;

  public RadioButton semiStreamRadio;

  public RadioButton fullStreamRadio;

  public Context context;

  /**
   * Holds the device configuration id as the string read from listprefDeviceConfig; it stays "0"
   * until onCreateView runs.
   */
  public String deviceConfigId = "0";

  /**
   * The three switch fields stay null until onCreateView looks them up in the inflated layout.
   */
  public SwitchMaterial monitorSwitch = null;

  public ScreenSlidePagerListener settings;

  public SwitchMaterial webRtcSwitch = null;

  public SwitchMaterial directStreamSwitch = null;

  /**
   * INVISIBLE hides the views but keeps their layout space; VISIBLE shows them. The WebRTC switch and
   * mode group are never hidden. All four views must be found first, or this throws
   * NullPointerException.
   */
  public final void setControlsVisible(boolean enabled) {
    if (!enabled) {
      directStreamSwitch.setVisibility(View.INVISIBLE);
      monitorSwitch.setVisibility(View.INVISIBLE);
      semiStreamRadio.setVisibility(View.INVISIBLE);
      fullStreamRadio.setVisibility(View.INVISIBLE);
    } else {
      directStreamSwitch.setVisibility(View.VISIBLE);
      monitorSwitch.setVisibility(View.VISIBLE);
      semiStreamRadio.setVisibility(View.VISIBLE);
      fullStreamRadio.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    this.context = context;
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.fragment_config, container, false);
    Button saveButton = root.findViewById(R.id.btnBatteryOptAggressive);
    monitorSwitch = root.findViewById(R.id.addicon);
    SharedPreferences prefs = PreferencesHelper.getDefault(context);
    webRtcSwitch = root.findViewById(R.id.allowbabymonitor);
    directStreamSwitch = root.findViewById(R.id.allowbabystream);
    if (prefs.getBoolean("chkWebRTCEnabled", false)) {
      webRtcSwitch.setChecked(true);
    }
    // This preference defaults to true, so a device with nothing saved shows the switch checked
    // and labelled Streaming.
    boolean directStream = prefs.getBoolean("chkWebRTCDirectStream", true);
    if (directStream) {
      directStreamSwitch.setChecked(true);
      directStreamSwitch.setText("Streaming");
    } else {
      directStreamSwitch.setChecked(false);
      directStreamSwitch.setText("Semi streaming");
    }
    fullStreamRadio = root.findViewById(R.id.radioNone);
    fullStreamRadio.setOnClickListener(new DeviceConfigResetListener(this));
    semiStreamRadio = root.findViewById(R.id.radioMinimum);
    semiStreamRadio.setOnClickListener(new SemiStreamRadioClickListener(this));
    ((TextView) root.findViewById(R.id.txtExplainTitle)).setText("Baby Monitor");
    ((TextView) root.findViewById(R.id.txtExplainContent))
        .setText(
            Html.fromHtml(
                "This feature is <b>optional</b>, " +
                    "it replaces normal recording with remote" +
                    " streaming and recording", 63));
    modeGroup = root.findViewById(R.id.radioGroup1);
    // The stored id doubles as an index into the radio group's children, so "1" checks the second
    // child. A non-numeric value throws NumberFormatException from parseInt. An index with no
    // child makes getChildAt return null, and the following getId call throws.
    String configId = PreferencesHelper.getDefault(context).getString("listprefDeviceConfig", "0");
    int selected = Integer.parseInt(configId);
    deviceConfigId = configId;
    RadioGroup group = modeGroup;
    group.check(group.getChildAt(selected).getId());
    saveButton.setOnClickListener(new SaveConfigClickListener(this));
    // This call must come after all four controlled views are assigned. The WebRTC switch was
    // loaded from chkWebRTCEnabled, which defaults to false, so with nothing saved the controls
    // start INVISIBLE.
    setControlsVisible(webRtcSwitch.isChecked());
    webRtcSwitch.setOnClickListener(new WebRtcSwitchClickListener(this));
    directStreamSwitch.setOnClickListener(new DirectStreamSwitchClickListener(this));
    return root;
  }

  @Override
  public final void onDetach() {
    super.onDetach();
    // Once the context reference is dropped, the preference reads in onCreateView work only
    // between onAttach and onDetach.
    context = null;
  }
}
