package com.selvitro.BVRUltimate;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnimationState;
import unnamed.LockAnimationUpdater;
import unnamed.LockViewAnimationListener;

/**
 * A 3x3 grid of dots the user joins with one stroke. The dots touched, in order, are the pattern;
 * the listeners hear when a stroke starts, grows, ends and is cleared.
 */
public class PtLockView extends View {

    public static final int VIEW_MODE_CORRECT = 0;
    public static final int VIEW_MODE_WRONG = 2;

    /**
     * Dots per row and per column.
     */
    public static final int DOT_COUNT = 3;

    public interface PatternListener {
        void onStarted();

        void onProgress(List<Dot> progressPattern);

        void onComplete(List<Dot> pattern);

        void onCleared();
    }

    /**
     * One dot of the grid, by its row and column.
     */
    public static final class Dot {
        public final int mRow;
        public final int mColumn;

        public Dot(int row, int column) {
            this.mRow = row;
            this.mColumn = column;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Dot)) return false;
            Dot that = (Dot) o;
            return mRow == that.mRow && mColumn == that.mColumn;
        }

        @Override
        public int hashCode() {
            return 31 * mRow + mColumn;
        }

        @Override
        public String toString() {
            return "(Row = " + mRow + ", Col = " + mColumn + ")";
        }
    }

    public final ArrayList<PatternListener> listeners = new ArrayList<>();
    public final ArrayList<Dot> pattern = new ArrayList<>();
    public final boolean[][] selected = new boolean[DOT_COUNT][DOT_COUNT];
    public final AnimationState[][] dotStates = new AnimationState[DOT_COUNT][DOT_COUNT];
    public int viewMode = VIEW_MODE_CORRECT;
    public boolean patternInProgress;
    public float inProgressX = -1f;
    public float inProgressY = -1f;

    public final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PtLockView(Context context) {
        this(context, null);
    }

    public PtLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int row = 0; row < DOT_COUNT; row++) {
            for (int column = 0; column < DOT_COUNT; column++) {
                AnimationState state = new AnimationState();
                state.progress = 1f;
                dotStates[row][column] = state;
            }
        }
        dotPaint.setStyle(Paint.Style.FILL);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        setClickable(true);
    }

    public final int getDotCount() {
        return DOT_COUNT;
    }

    /**
     * A copy of the dots joined so far.
     */
    public final List<Dot> getPattern() {
        return new ArrayList<>(pattern);
    }

    public final void setViewMode(int mode) {
        viewMode = mode;
        invalidate();
    }

    public final void clearPattern() {
        pattern.clear();
        for (int row = 0; row < DOT_COUNT; row++) {
            for (int column = 0; column < DOT_COUNT; column++) {
                selected[row][column] = false;
                dotStates[row][column].startValue = Float.MIN_VALUE;
                dotStates[row][column].endValue = Float.MIN_VALUE;
            }
        }
        viewMode = VIEW_MODE_CORRECT;
        patternInProgress = false;
        invalidate();
        for (PatternListener listener : new ArrayList<>(listeners)) {
            listener.onCleared();
        }
    }

    public final float cellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) DOT_COUNT;
    }

    public final float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) DOT_COUNT;
    }

    public final float centerXForColumn(int column) {
        return getPaddingLeft() + column * cellWidth() + cellWidth() / 2f;
    }

    public final float centerYForRow(int row) {
        return getPaddingTop() + row * cellHeight() + cellHeight() / 2f;
    }

    /**
     * The dot under (x, y), or null when the point is outside every dot's hit circle.
     */
    public final Dot dotAt(float x, float y) {
        float hitRadius = Math.min(cellWidth(), cellHeight()) * 0.3f;
        for (int row = 0; row < DOT_COUNT; row++) {
            for (int column = 0; column < DOT_COUNT; column++) {
                float dx = x - centerXForColumn(column);
                float dy = y - centerYForRow(row);
                if (dx * dx + dy * dy <= hitRadius * hitRadius) {
                    return new Dot(row, column);
                }
            }
        }
        return null;
    }

    /**
     * Adds the dot to the pattern once; its size pulses and the line from the last dot grows
     * towards it.
     */
    public final void addDot(Dot dot) {
        if (selected[dot.mRow][dot.mColumn]) {
            return;
        }
        AnimationState state = dotStates[dot.mRow][dot.mColumn];
        if (!pattern.isEmpty()) {
            Dot last = pattern.get(pattern.size() - 1);
            ValueAnimator lineAnimator = ValueAnimator.ofFloat(0f, 1f);
            lineAnimator.setDuration(100);
            lineAnimator.addUpdateListener(new LockAnimationUpdater(this, dotStates[last.mRow][last.mColumn],
                    inProgressX, centerXForColumn(dot.mColumn), inProgressY, centerYForRow(dot.mRow)));
            lineAnimator.start();
            dotStates[last.mRow][last.mColumn].animator = lineAnimator;
        }
        ValueAnimator sizeAnimator = ValueAnimator.ofFloat(1f, 1.5f, 1f);
        sizeAnimator.setDuration(190);
        sizeAnimator.addUpdateListener(new LockViewAnimationListener(this, state));
        sizeAnimator.start();
        selected[dot.mRow][dot.mColumn] = true;
        pattern.add(dot);
        for (PatternListener listener : new ArrayList<>(listeners)) {
            listener.onProgress(getPattern());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                clearPattern();
                patternInProgress = true;
                for (PatternListener listener : new ArrayList<>(listeners)) {
                    listener.onStarted();
                }
                inProgressX = x;
                inProgressY = y;
                Dot first = dotAt(x, y);
                if (first != null) {
                    addDot(first);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!patternInProgress) {
                    return true;
                }
                Dot hit = dotAt(x, y);
                if (hit != null) {
                    addDot(hit);
                }
                inProgressX = x;
                inProgressY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (!patternInProgress) {
                    return true;
                }
                patternInProgress = false;
                invalidate();
                if (!pattern.isEmpty()) {
                    for (PatternListener listener : new ArrayList<>(listeners)) {
                        listener.onComplete(getPattern());
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                clearPattern();
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int color = viewMode == VIEW_MODE_WRONG ? Color.RED : Color.WHITE;
        float radius = Math.min(cellWidth(), cellHeight()) / 10f;
        linePaint.setColor(color);
        linePaint.setStrokeWidth(radius / 2f);
        for (int i = 1; i < pattern.size(); i++) {
            Dot from = pattern.get(i - 1);
            Dot to = pattern.get(i);
            AnimationState state = dotStates[from.mRow][from.mColumn];
            float endX = state.startValue != Float.MIN_VALUE ? state.startValue : centerXForColumn(to.mColumn);
            float endY = state.endValue != Float.MIN_VALUE ? state.endValue : centerYForRow(to.mRow);
            canvas.drawLine(centerXForColumn(from.mColumn), centerYForRow(from.mRow), endX, endY, linePaint);
        }
        if (patternInProgress && !pattern.isEmpty()) {
            Dot last = pattern.get(pattern.size() - 1);
            canvas.drawLine(centerXForColumn(last.mColumn), centerYForRow(last.mRow), inProgressX, inProgressY, linePaint);
        }
        for (int row = 0; row < DOT_COUNT; row++) {
            for (int column = 0; column < DOT_COUNT; column++) {
                dotPaint.setColor(selected[row][column] ? color : Color.GRAY);
                canvas.drawCircle(centerXForColumn(column), centerYForRow(row),
                        radius * dotStates[row][column].progress, dotPaint);
            }
        }
    }
}
