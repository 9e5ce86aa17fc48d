/*
 * Backs a RecyclerView in one of two modes chosen by classId. In mode 0 it shows scheduled
 * recording entries from an ArrayList of ClockItem, with edit and delete callbacks that receive
 * the row position. In any other mode it shows Lottie animations from a List of LottieItem, built
 * into layouts made in code, and each animation is loaded from its URL. The meaning of items,
 * onEdit and onDelete depends on the mode, so the constructor argument order must match the mode
 * passed with it.
 */
package com.selvitro.BVRUltimate;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.selvitro.recorderengine.LottieAdapter$$ExternalSyntheticLambda0;
import com.selvitro.recorderengine.LottieAdapter$$ExternalSyntheticLambda1;
import com.selvitro.recorderengine.LottieAdapter$ViewHolder;
import com.selvitro.recorderengine.LottieItem;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class ClockAdapter extends RecyclerView.Adapter {
    // 0: scheduled clock list; any other value: Lottie animation list
    public final int classId;
    /**
     * In mode 0 this is the ArrayList of ClockItem; in other modes it is the Context used to build
     * views and load animations.
     */
    public final Object items;
    /**
     * In mode 0 this is the edit callback; in other modes it holds the List of LottieItem shown by
     * the adapter.
     */
    public final Object onEdit;
    /**
     * Delete callback for mode 0 rows, called with the row position.
     */
    public final Object onDelete;

    /**
     * The last argument sets classId, and the casts made later in every method depend on it, so
     * the other three arguments must have the types that mode expects.
     */
    public ClockAdapter(Object items, Object onEdit, Object onDelete, int i) {
        this.classId = i;
        this.items = items;
        this.onEdit = onEdit;
        this.onDelete = onDelete;
    }

    @Override
    public final int getItemCount() {
        switch (this.classId) {
            case 0:
                // A null list gives a count of 0 rather than throwing.
                ArrayList clocks = (ArrayList) this.items;
                return clocks == null ? 0 : clocks.size();
            default:
                // In Lottie mode the list lives in onEdit, not in items.
                List list = (List) this.onEdit;
                return list == null ? 0 : list.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        int id = this.classId;
        final Object itemsObject = this.items;
        switch (id) {
            case 0:
                ClockAdapter$ClockViewHolder clockHolder = (ClockAdapter$ClockViewHolder) viewHolder;
                ClockItem clockItem = (ClockItem) ((ArrayList) itemsObject).get(i);
                int i2_type = clockItem.type;
                int i_minEnd = clockItem.minEnd;
                int i_hourEnd = clockItem.hourEnd;
                int i_minStart = clockItem.minStart;
                int i_hourStart = clockItem.hourStart;
                // Type 1 gives "Motion Detection", type 2 gives "Snapshotting", and any other
                // value, including 0 or an unknown code, gives "Record Video".
                String str_menuName = i2_type == 1 ? "Motion Detection" : i2_type == 2 ? "Snapshotting" : "Record Video";
                Calendar cal_clockNow = Calendar.getInstance();
                // cal_wallClock starts as the current date and time, and the following set calls
                // move it to today's date at the entry's start time.
                Calendar cal_wallClock = Calendar.getInstance();

                cal_wallClock.set(Calendar.HOUR_OF_DAY, i_hourStart);
                cal_wallClock.set(Calendar.MINUTE, i_minStart);
                cal_wallClock.set(Calendar.SECOND, clockItem.secStart);
                // Milliseconds are cleared so the comparison below is exact to the second against
                // the current instant.
                cal_wallClock.set(Calendar.MILLISECOND, 0);

                // A start time already passed today fires on the next day
                if (cal_wallClock.before(cal_clockNow)) {
                    // Example: at 14:00 a start of 09:30 is before now, so it moves to tomorrow; a
                    // start of 18:00 stays today.
                    cal_wallClock.add(Calendar.DATE, 1);
                }

                // A differing day of year means the start was pushed forward, so the text gets the
                // next-day prefix; the end time plays no part in this choice, and the seconds are
                // not shown.
                if (cal_wallClock.get(Calendar.DAY_OF_YEAR) != cal_clockNow.get(Calendar.DAY_OF_YEAR)) {
                    clockHolder.textView.setText(String.format("Tommorow Start: %02d:%02d, End: %02d:%02d, Type: ", Integer.valueOf(i_hourStart), Integer.valueOf(i_minStart), Integer.valueOf(i_hourEnd), Integer.valueOf(i_minEnd)) + str_menuName);
                } else {
                    clockHolder.textView.setText(String.format("Start: %02d:%02d, End: %02d:%02d, Type: ", Integer.valueOf(i_hourStart), Integer.valueOf(i_minStart), Integer.valueOf(i_hourEnd), Integer.valueOf(i_minEnd)) + str_menuName);
                }
                // Both listeners pass the position i captured at bind time to the callback stored
                // for this mode.
                clockHolder.editButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        ((ArrayClockFragment$$ExternalSyntheticLambda0) ClockAdapter.this.onEdit).onAction(i);
                    }
                });
                clockHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        ((ArrayClockFragment$$ExternalSyntheticLambda0) ClockAdapter.this.onDelete).onAction(i);
                    }
                });
                break;
            default:
                // The holder must come from the default branch of onCreateViewHolder, so the cast
                // matches the mode.
                LottieAdapter$ViewHolder lottieHolder = (LottieAdapter$ViewHolder) viewHolder;
                try {
                    LottieItem lottieItem = (LottieItem) ((List) this.onEdit).get(i);
                    lottieHolder.textView.setText(lottieItem.name);
                    // The composition loads asynchronously from jsonUrl; the success listener gets
                    // the holder, and the failure listener gets this adapter, the item and the
                    // holder.
                    LottieCompositionFactory.fromUrl((Context) itemsObject, lottieItem.jsonUrl)
                            .addListener(new LottieAdapter$$ExternalSyntheticLambda0(lottieHolder, 0))
                            .addFailureListener(new LottieAdapter$$ExternalSyntheticLambda1(this, lottieItem, lottieHolder));
                    // A tap on the whole row runs a lambda built from the code 3, this adapter and
                    // the item.
                    lottieHolder.itemView.setOnClickListener(new ClockFragment$4$$ExternalSyntheticLambda0(3, this, lottieItem));
                    break;
                } catch (Exception e) {
                    // Any exception thrown while binding is only logged, so the row keeps whatever
                    // its views last showed.
                    Log.e("BVRUltimateTAG", e.toString());
                    break;
                }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Mode 0 inflates the clock_item layout; other modes build the row in code.
        switch (this.classId) {
            case 0:
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.clock_item, viewGroup, false);
                ClockAdapter$ClockViewHolder clockHolder = new ClockAdapter$ClockViewHolder(view);
                clockHolder.textView = (TextView) view.findViewById(R.id.clockText);
                clockHolder.editButton = (MaterialButton) view.findViewById(R.id.editButton);
                clockHolder.deleteButton = (MaterialButton) view.findViewById(R.id.deleteButton);
                return clockHolder;
            default:
                Context context = (Context) this.items;
                LinearLayout linearLayout = new LinearLayout(context);
                // Orientation 1 is LinearLayout.VERTICAL and gravity 17 is Gravity.CENTER, which
                // stacks the animation above its label with both centred.
                linearLayout.setOrientation(1);
                linearLayout.setGravity(17);
                // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so 8dp becomes pixels for the screen; at
                // density 2.0 that is 16px, and the cast drops any fraction.
                int padding = (int) TypedValue.applyDimension(1, 8.0f, context.getResources().getDisplayMetrics());
                linearLayout.setPadding(padding, padding, padding, padding);
                LottieAnimationView lottieAnimationView = new LottieAnimationView(context);
                // A 100dp square for the animation, for example 275px at density 2.75.
                int size = (int) TypedValue.applyDimension(1, 100.0f, context.getResources().getDisplayMetrics());
                lottieAnimationView.setLayoutParams(new LinearLayout.LayoutParams(size, size));
                // A repeat count of -1 loops the animation without end, and repeat mode 1 restarts
                // it from the beginning on each loop.
                lottieAnimationView.setRepeatCount(-1);
                lottieAnimationView.setRepeatMode(1);
                linearLayout.addView(lottieAnimationView);
                TextView textView = new TextView(context);
                // setTextSize(float) takes scaled pixels, so the label is 12sp.
                textView.setTextSize(12.0f);
                textView.setGravity(17);
                linearLayout.addView(textView);
                // The holder wraps the whole layout, and its view fields are set right after,
                // before onBindViewHolder reads them.
                LottieAdapter$ViewHolder lottieHolder = new LottieAdapter$ViewHolder(linearLayout);
                lottieHolder.lottieView = lottieAnimationView;
                lottieHolder.textView = textView;
                return lottieHolder;
        }
    }
}
