package unnamed;

import android.view.View;

import androidx.camera.view.PreviewView;

public final class PreviewLayoutListener2 implements View.OnLayoutChangeListener {
    public final PreviewView previewView;

    public PreviewLayoutListener2(PreviewView previewView) {
        this.previewView = previewView;
    }

    @Override
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        int m = PreviewView.m;
        if (i3 - i == i7 - i5 && i4 - i2 == i8 - i6) {
            return;
        }
        PreviewView previewView = this.previewView;
        previewView.a();
        ThreadChecks.checkMainThread();
        previewView.getViewPort();
    }
}
