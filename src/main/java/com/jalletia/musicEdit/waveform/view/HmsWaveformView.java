/*
 * Draws an audio volume list as one vertical bar per pixel column, colours the columns of a
 * selected time range with a highlight paint, and draws a playback line. setDuration fixes the
 * time scale and selects the whole range. setAudioFile supplies the data and clears the cached
 * heights, and onDraw builds per-column heights on its first pass and reuses them after that.
 * updateThumb and setPlaybackPosition turn times into columns by their ratio to duration times
 * measured width, so they need duration set and the view measured first.
 */
package com.jalletia.musicEdit.waveform.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.hms.audioeditor.sdk.bean.HAEAudioVolumeObject;
import com.ideack.waveform.R;

import java.util.List;

/**
 * 波形视图：根据音量数据绘制波形，并高亮显示选中的时间区域
 */
public class HmsWaveformView extends View {

    private WaveformListener mWaveformListener;
    // Paints
    private Paint mWaveformPaint;
    private Paint mPlaybackIndicatorPaint;
    private Paint mWaveFormHighLightPaint;

    private int mWaveformColor;
    private int mPlaybackIndicatorColor;
    private int mPlaybackIndicatorWidth;
    private int mPlaybackIndicatorPosition;

    private int mHighlightColor;

    // 选中区域相关参数
    private int mThumbStartTimePixel;
    /**
     * Inclusive pixel range drawn with the highlight paint, derived from the thumb times by their
     * ratio to duration.
     */
    private int mThumbEndTimePixel;
    /**
     * Selection bounds in the same time unit as duration and playback positions.
     */
    public int mThumbStartTime = 0;
    public int mThumbEndTime = 0;
    private int duration;

    // Volume data
    private List<HAEAudioVolumeObject> mValuesByZoomLevel;
    /**
     * One half-height per pixel column, built lazily in onDraw and cleared by setAudioFile so that
     * new data is rescaled.
     */
    private int[] mHeightsAtThisZoomLevel;


    /**
     * Never reset, so the listener fires at most once per view instance, after the first draw that
     * has data.
     */
    private boolean mInitialized;

    public HmsWaveformView(Context context) {
        this(context, null);
    }

    public HmsWaveformView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HmsWaveformView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Attributes must be read before the paints below, which take their colours and stroke
        // width from these fields.
        initFromAttributes(attrs);

        // We don't want keys, the markers get these
        setFocusable(false);

        mWaveformPaint = new Paint();
        mWaveformPaint.setAntiAlias(false);
        mWaveformPaint.setColor(mWaveformColor);

        mPlaybackIndicatorPaint = new Paint();
        mPlaybackIndicatorPaint.setAntiAlias(false);
        mPlaybackIndicatorPaint.setColor(mPlaybackIndicatorColor);
        mPlaybackIndicatorPaint.setStrokeWidth(mPlaybackIndicatorWidth);

        mWaveFormHighLightPaint = new Paint();
        mWaveFormHighLightPaint.setAntiAlias(false);
        mWaveFormHighLightPaint.setColor(mHighlightColor);

        mValuesByZoomLevel = null;
        mHeightsAtThisZoomLevel = null;
    }

    private void initFromAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SimpleWaveformView);
        Resources resources = getContext().getResources();
        mWaveformColor = typedArray.getColor(R.styleable.SimpleWaveformView_waveformColor, resources.getColor(com.jalletia.musicEdit.R.color.waveform_selected));
        mPlaybackIndicatorColor = typedArray.getColor(R.styleable.SimpleWaveformView_playbackIndicatorColor, resources.getColor(com.jalletia.musicEdit.R.color.playback_indicator));
        mHighlightColor = typedArray.getColor(R.styleable.SimpleWaveformView_waveformHighLightColor, resources.getColor(com.jalletia.musicEdit.R.color.selection_border));

        mPlaybackIndicatorWidth = typedArray.getDimensionPixelSize(R.styleable.SimpleWaveformView_playbackIndicatorWidth, 2);
        typedArray.recycle();
    }

    public void setDuration(int duration) {
        this.duration = duration;
        mThumbStartTime = 0;
        mThumbEndTime = duration;

        mThumbStartTimePixel = 0;
        // The ratio is 1 for any nonzero duration, so the selection spans the full measured width;
        // if the view is not yet measured, the end pixel is 0.
        mThumbEndTimePixel = (int) (1.0 * duration / (1.0 * duration) * getMeasuredWidth());
    }

    public void setAudioFile(List<HAEAudioVolumeObject> values) {
        this.mValuesByZoomLevel = values;
        mHeightsAtThisZoomLevel = null;

        // Starts the playback line half a dp in, e.g. 1 px at density 3, where dp2px(1) is 3.
        mPlaybackIndicatorPosition = dp2px(1f) / 2;

        invalidate();
    }

    public void setWaveformListener(WaveformListener listener) {
        mWaveformListener =listener;
    }

    public void setPlaybackPosition(int position) {
        // Scales position by duration to a column; e.g. position 2500 of duration 10000 on a 1000
        // px view gives column 250.
        mPlaybackIndicatorPosition = (int) (1.0 * position / (1.0 * duration) * getMeasuredWidth());
        if (mPlaybackIndicatorPosition >= getMeasuredWidth()) {
            // Positions at or past the end are pinned just inside the right edge so the line stays
            // visible.
            mPlaybackIndicatorPosition = getMeasuredWidth() - dp2px(1F) / 2;
        }

        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mValuesByZoomLevel == null || mValuesByZoomLevel.isEmpty()) {
            // No volume data to draw
            return;
        }

        if (mHeightsAtThisZoomLevel == null) {
            computeIntsForThisZoomLevel();
        }

        final int measuredWidth = getMeasuredWidth();
        final int measuredHeight = getMeasuredHeight();

        int middle = measuredHeight / 2;

        // Draw waveform
        for (int i = 0; i < measuredWidth; i++) {
            // Both thumb pixels are inclusive, so a selection mapped to 200 and 600 highlights
            // columns 200 through 600.
            if (i >= mThumbStartTimePixel && i <= mThumbEndTimePixel) {
                // The bar spans middle minus height to middle plus one plus height, so silent
                // columns still show a 1 px line.
                drawWaveformLine(canvas, i, middle - mHeightsAtThisZoomLevel[i], middle + 1 + mHeightsAtThisZoomLevel[i], mWaveFormHighLightPaint);

            } else {

                drawWaveformLine(canvas, i, middle - mHeightsAtThisZoomLevel[i], middle + 1 + mHeightsAtThisZoomLevel[i], mWaveformPaint);

            }

            // draw Playback line
            if (i == mPlaybackIndicatorPosition) {
                canvas.drawLine(i, 0, i, measuredHeight, mPlaybackIndicatorPaint);
            }

        }

        if (mWaveformListener != null) {
            if (!mInitialized) {
                mInitialized = true;

                mWaveformListener.onWaveformDraw();
            }
        }
    }


    protected void drawWaveformLine(Canvas canvas, int x, int start, int stop, Paint paint) {
        canvas.drawLine(x, start, x, stop, paint);
    }

    private void computeIntsForThisZoomLevel() {
        final int measuredHeight = getMeasuredHeight();
        // Bars use at most about 1/2.4 of the height per side; e.g. a 240 px tall view gives
        // halfHeight 99, leaving a margin above and below.
        final int halfHeight = (int) ((measuredHeight / 2.4) - 1);
        final int measuredWidth = getMeasuredWidth();
        final int outputLen = measuredWidth;
        final int heightsLength = mValuesByZoomLevel.size();
        // Values per pixel; e.g. 500 values on 1000 px gives 0.5, so each value is used for two
        // neighbouring columns.
        final float scaleValue = 1f * heightsLength / measuredWidth;
        mHeightsAtThisZoomLevel = new int[outputLen];
        for (int i = 0; i < outputLen; i++) {
            int valuePos = (int) (i * scaleValue);

            if (valuePos >= heightsLength) {
                valuePos = heightsLength - 1;
            }

            HAEAudioVolumeObject obj = mValuesByZoomLevel.get(valuePos);
            // Volume as a fraction of its own maximum; e.g. 50 of 100 at halfHeight 99 gives 49
            // after truncation.
            final float valueRate = 1f * obj.getVolume() / obj.getMaxValue(); // 对已经存储的值，转换成对应的高度
            mHeightsAtThisZoomLevel[i] = (int) (valueRate * halfHeight);
        }
    }

    public void updateThumb(int startTime, int endTime) {
        this.mThumbStartTime = startTime;
        this.mThumbEndTime = endTime;
        // 将两端的时间换算为像素位置
        mThumbStartTimePixel = (int) (1.0 * startTime / (1.0 * duration) * getMeasuredWidth());
        mThumbEndTimePixel = (int) (1.0 * mThumbEndTime / (1.0 * duration) * getMeasuredWidth());
        invalidate();
    }

    /**
     * dp转px
     *
     * @param dpValue dp
     * @return px
     */
    public static int dp2px(final float dpValue) {
        // Uses the system display density, not this view's context, and rounds to nearest by
        // adding 0.5 before truncating.
        final float scale = android.content.res.Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * px转dp
     *
     * @param pxValue px
     * @return dp
     */
    public static int px2dp(final float pxValue) {
        final float scale = android.content.res.Resources.getSystem().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    // from milliseconds to horizontal position
    public int millisecsToPixels(int msecs) {
        // Fixed scale of one pixel per second, independent of width and duration; e.g. 2500 ms
        // gives 3.
        double pixels = (1.0 * msecs) / 1000.0 + 0.5;
        return (int) pixels;
    }


    public interface WaveformListener {
        void onWaveformDraw();
    }
}
