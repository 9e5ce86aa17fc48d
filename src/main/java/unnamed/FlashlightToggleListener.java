/*
 * Click listener that refuses the flashlight while another mode is on. If this button has just
 * become checked and findCheckedIndex reports index 2 or higher in buttonGroup, it unchecks the
 * button and shows a short toast. The fragment argument is not kept.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.button.MaterialButton;

public final class FlashlightToggleListener implements View.OnClickListener {

 public final MaterialButton button;
 public final MaterialButton[] buttonGroup;
 public final Context context;

 public FlashlightToggleListener(CameraFragment fragment, MaterialButton button, MaterialButton[] buttonGroup, Context context) {
  this.button = button;
  this.buttonGroup = buttonGroup;
  this.context = context;
 }

 @Override
 public final void onClick(View view) {
  MaterialButton itemView = this.button;
  if (itemView.isChecked() && CameraFragment.findCheckedIndex(this.buttonGroup) >= 2) {
   itemView.setChecked(false);
   Toast.makeText(context, "Turn off Low light to use the flashlight", Toast.LENGTH_SHORT).show();
  }
 }
}
