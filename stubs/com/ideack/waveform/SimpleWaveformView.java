package com.ideack.waveform;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ideack.waveform.soundfile.SoundFile;

/**
 * Stand-in for the waveform library's view (not served): draws the frame levels of a SoundFile
 * across its width, the part between the thumbs in the highlight colour, and a line at the
 * playback position; positions are milliseconds of the given duration.
 */
public class SimpleWaveformView extends View {

    /** Hears that a decoded file has been given to the view. */
    public interface WaveformListener {
        void onWaveformLoaded();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int waveformColor;
    private final int highlightColor;
    private final int indicatorColor;
    private final int indicatorWidth;
    private int[] gains;
    private int maxGain;
    private int duration;
    private int playbackPosition = -1;
    private int thumbStart;
    private int thumbEnd;
    private WaveformListener waveformListener;

    public SimpleWaveformView(Context context) {
        this(context, null);
    }

    public SimpleWaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SimpleWaveformView);
        waveformColor = a.getColor(R.styleable.SimpleWaveformView_waveformColor, Color.GRAY);
        highlightColor = a.getColor(R.styleable.SimpleWaveformView_waveformHighLightColor,
                Color.parseColor("#FF6A3D"));
        indicatorColor = a.getColor(R.styleable.SimpleWaveformView_playbackIndicatorColor, Color.WHITE);
        indicatorWidth = a.getDimensionPixelSize(R.styleable.SimpleWaveformView_playbackIndicatorWidth, 2);
        a.recycle();
    }

    public void setWaveformListener(WaveformListener listener) {
        this.waveformListener = listener;
    }

    public void setDuration(int durationMs) {
        this.duration = durationMs;
        invalidate();
    }

    public int getPlaybackPosition() {
        return playbackPosition;
    }

    public void setPlaybackPosition(int positionMs) {
        this.playbackPosition = positionMs;
        invalidate();
    }

    public void setAudioFile(SoundFile soundFile) {
        gains = soundFile == null ? null : soundFile.getFrameGains();
        maxGain = 1;
        if (gains != null) {
            for (int g : gains) {
                maxGain = Math.max(maxGain, g);
            }
        }
        invalidate();
        if (waveformListener != null) {
            waveformListener.onWaveformLoaded();
        }
    }

    /** Highlights the range from start to end, in milliseconds. */
    public void updateThumb(int startMs, int endMs) {
        thumbStart = startMs;
        thumbEnd = endMs;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (gains != null && gains.length > 0 && width > 0) {
            float center = height / 2f;
            paint.setStrokeWidth(1);
            for (int x = 0; x < width; x++) {
                // Each pixel column draws one sampled frame, x times the frame count over the
                // width, in long arithmetic; with 1000 frames on a 250-pixel view, column 10 draws
                // frame 40, and frames between columns are skipped, not averaged. Heights are
                // relative to the loudest frame, and maxGain starts at 1 so an all-silent file
                // does not divide by zero.
                int frame = (int) ((long) x * gains.length / width);
                float half = gains[frame] * center / maxGain;
                int ms = duration <= 0 ? 0 : (int) ((long) x * duration / width);
                paint.setColor(duration > 0 && ms >= thumbStart && ms <= thumbEnd ? highlightColor : waveformColor);
                canvas.drawLine(x, center - half, x, center + half, paint);
            }
        }
        if (duration > 0 && playbackPosition >= 0) {
            float x = (float) playbackPosition * width / duration;
            paint.setColor(indicatorColor);
            paint.setStrokeWidth(indicatorWidth);
            canvas.drawLine(x, 0, x, height, paint);
        }
    }
}
