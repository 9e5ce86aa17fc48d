// Stand-in for the AudioRecordView amplitude visualizer (com.visualizer.amplitude, not served).
package com.visualizer.amplitude;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AudioRecordView extends View {

    public AudioRecordView(Context context) {
        super(context);
    }

    public AudioRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Adds one amplitude bar; the stand-in draws nothing. */
    public void update(int fft) {
    }
}
