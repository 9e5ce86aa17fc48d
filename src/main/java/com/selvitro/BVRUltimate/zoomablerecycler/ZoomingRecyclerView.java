package com.selvitro.BVRUltimate.zoomablerecycler;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A grid that hands pinches to its scale gesture listener (the ZoomItemAnimator) and does not
 * scroll while a pinch is under way; mIsScaling tells the item listeners so.
 */
public class ZoomingRecyclerView extends RecyclerView {
    public boolean mIsScaling;
    private ScaleGestureDetector mScaleDetector;
    private ZoomingRecyclerView$OnScaleEndListener mOnScaleEndListener;

    public ZoomingRecyclerView(Context context) {
        super(context);
    }

    public ZoomingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZoomingRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnScaleGestureListener(final ScaleGestureDetector.OnScaleGestureListener listener) {
        mScaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                mIsScaling = listener.onScaleBegin(detector);
                return mIsScaling;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                return listener.onScale(detector);
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                listener.onScaleEnd(detector);
                mIsScaling = false;
                if (mOnScaleEndListener != null) {
                    mOnScaleEndListener.onScaleEndListener();
                }
            }
        });
    }

    public void setOnScaleEndListener(ZoomingRecyclerView$OnScaleEndListener listener) {
        mOnScaleEndListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mScaleDetector != null && event.getPointerCount() > 1) {
            // The second finger takes the gesture from the items.
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mScaleDetector != null) {
            mScaleDetector.onTouchEvent(event);
            if (mIsScaling || event.getPointerCount() > 1) {
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
