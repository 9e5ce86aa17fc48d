package unnamed;

import android.view.View;

import com.google.android.material.button.MaterialButton;

/**
 * The Minimal overlay preset: only the date and time on the video.
 */
public final class MinimalPresetListener implements View.OnClickListener {
    public final MaterialButton map;
    public final MaterialButton speed;
    public final MaterialButton date;
    public final MaterialButton time;

    public MinimalPresetListener(MaterialButton map, MaterialButton speed, MaterialButton date, MaterialButton time) {
        this.map = map;
        this.speed = speed;
        this.date = date;
        this.time = time;
    }

    @Override
    public final void onClick(View view) {
        map.setChecked(false);
        speed.setChecked(false);
        date.setChecked(true);
        time.setChecked(true);
    }
}
