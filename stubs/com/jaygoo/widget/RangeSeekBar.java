/*
 * Only one thumb exists here, and the right value passed to the listener is always the maximum;
 * the jaygoo RangeSeekBar can also run in range mode with two thumbs, each reporting its own
 * value.
 */
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the RangeSeekBar library's horizontal bar (not served): one thumb on a track
 * between a minimum and a maximum; dragging it or setting the progress reports the value (the
 * right value is the maximum).
 */
public class RangeSeekBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density = getResources().getDisplayMetrics().density;
    private float min = 0f;
    private float max = 100f;
    private float progress = 0f;
    private OnRangeChangedListener listener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        // The attribute set is only handed to View: the library reads its own rsb_ attributes,
        // such as mode, minimum, maximum and colours, from it, so those values set in a layout
        // have no effect in this stub.
        super(context, attrs);
    }

    /** True for a bar that runs from the bottom (minimum) up. */
    protected boolean isVertical() {
        return false;
    }

    public void setRange(float min, float max) {
        this.min = min;
        this.max = max;
        setValue(progress, false);
    }

    public void setProgress(float value) {
        setValue(value, false);
    }

    public float getProgress() {
        return progress;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    private void setValue(float value, boolean fromUser) {
        progress = Math.max(min, Math.min(max, value));
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, progress, max, fromUser);
        }
    }

    private float radius() {
        return 10 * density;
    }

    private float length() {
        return (isVertical() ? getHeight() : getWidth()) - 2 * radius();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int thick = (int) (radius() * 2 + getPaddingTop() + getPaddingBottom());
        int along = (int) (200 * density);
        setMeasuredDimension(resolveSize(isVertical() ? thick : along, widthMeasureSpec),
                resolveSize(isVertical() ? along : thick, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = radius();
        float fraction = max > min ? (progress - min) / (max - min) : 0f;
        float at = r + fraction * length();
        float center = (isVertical() ? getWidth() : getHeight()) / 2f;
        paint.setStrokeWidth(4 * density);
        paint.setColor(Color.LTGRAY);
        line(canvas, r, r + length(), center);
        paint.setColor(Color.parseColor("#FF6A3D"));
        line(canvas, r, at, center);
        paint.setColor(Color.WHITE);
        circle(canvas, at, center, r);
        paint.setColor(Color.parseColor("#FF6A3D"));
        circle(canvas, at, center, r * 0.6f);
    }

    private void line(Canvas canvas, float from, float to, float center) {
        if (isVertical()) {
            canvas.drawLine(center, getHeight() - from, center, getHeight() - to, paint);
        } else {
            canvas.drawLine(from, center, to, center, paint);
        }
    }

    private void circle(Canvas canvas, float at, float center, float r) {
        if (isVertical()) {
            canvas.drawCircle(center, getHeight() - at, r, paint);
        } else {
            canvas.drawCircle(at, center, r, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float pos = isVertical() ? getHeight() - event.getY() : event.getX();
        float value = min + (pos - radius()) / Math.max(1f, length()) * (max - min);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(this, true);
                }
                setValue(value, true);
                return true;
            case MotionEvent.ACTION_MOVE:
                setValue(value, true);
                return true;
            case MotionEvent.ACTION_UP:
                setValue(value, true);
                // fall through
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onStopTrackingTouch(this, true);
                }
                return true;
            default:
                return true;
        }
    }
}
