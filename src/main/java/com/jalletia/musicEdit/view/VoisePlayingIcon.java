package com.jalletia.musicEdit.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * "Now playing" icon: four bars that rise and fall while started, and stand still at a low
 * height when stopped.
 */
public class VoisePlayingIcon extends View {

    private static final int BARS = 4;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean playing;
    private long startTime;

    public VoisePlayingIcon(Context context) {
        this(context, null);
    }

    public VoisePlayingIcon(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoisePlayingIcon(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.parseColor("#7D85ED"));
    }

    public void start() {
        if (!playing) {
            playing = true;
            startTime = SystemClock.uptimeMillis();
            invalidate();
        }
    }

    public void stop() {
        playing = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0) {
            return;
        }
        float slot = w / (BARS * 2 - 1);
        float bottom = getPaddingTop() + h;
        long t = SystemClock.uptimeMillis() - startTime;
        for (int i = 0; i < BARS; i++) {
            // Each bar swings on its own phase between a fifth and the full height.
            float level = playing
                    ? 0.6f + 0.4f * (float) Math.sin(t / 150.0 + i * 1.7)
                    : 0.2f;
            float left = getPaddingLeft() + i * 2 * slot;
            canvas.drawRect(left, bottom - Math.max(0.2f, level) * h, left + slot, bottom, paint);
        }
        if (playing) {
            postInvalidateDelayed(50);
        }
    }
}
