package com.jalletia.musicEdit.waveform.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.jalletia.musicEdit.R;
import com.jalletia.musicEdit.waveform.Segment;
import com.jalletia.musicEdit.waveform.soundfile.CheapSoundFile;

import java.util.List;
import java.util.NavigableMap;
import java.util.TreeMap;

/**
 * WaveformView is an Android view that displays a visual representation
 * of an audio waveform.  It retrieves the frame gains from a CheapSoundFile
 * object and recomputes the shape contour at several zoom levels.
 * <p>
 * This class doesn't handle selection or any of the touch interactions
 * directly, so it exposes a listener interface.  The class that embeds
 * this view should add itself as a listener and make the appropriate
 * changes to the panel on order to respond to events from the user.
 */
public class WaveformView extends View {
    public static final String TAG = "WaveformView";

    protected Paint mSelectedLinePaint;
    protected Paint mUnselectedLinePaint;
    protected Paint mUnselectedBkgndLinePaint;
    protected Paint mPlaybackLinePaint;
    protected NavigableMap<Double, Segment> segmentsMap;
    protected Segment nextSegment;
    protected CheapSoundFile mSoundFile;

    protected int[] mLenByZoomLevel;
    protected float[] mZoomFactorByZoomLevel;
    protected int mZoomLevel;
    protected int mNumZoomLevels;
    protected int mSampleRate;
    protected int mSamplesPerFrame;
    protected int mOffset;
    protected int mSelectionStart;
    protected int mSelectionEnd;
    protected int mPlaybackPos;
    protected float mDensity;
    protected float mInitialScaleSpan;
    protected WaveformListener mListener;
    protected boolean mInitialized;

    // multiplier for value calculated from gain
    protected float scaleFactor;
    // min value for gain appying value on some computation
    protected float minGain;
    // interval for gain applying value on some computation
    protected float range;

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // We don't want keys, the markers get these
        setFocusable(false);


        mSelectedLinePaint = new Paint();
        mSelectedLinePaint.setAntiAlias(false);
        mSelectedLinePaint.setColor(getResources().getColor(R.color.c_7D85ED));
        mUnselectedLinePaint = new Paint();
        mUnselectedLinePaint.setAntiAlias(false);
        mUnselectedLinePaint.setColor(getResources().getColor(R.color.waveform_unselected));
        mUnselectedBkgndLinePaint = new Paint();
        mUnselectedBkgndLinePaint.setAntiAlias(false);
        mUnselectedBkgndLinePaint.setColor(getResources().getColor(R.color.c_DFDFF5));

        mPlaybackLinePaint = new Paint();
        mPlaybackLinePaint.setAntiAlias(false);
        mPlaybackLinePaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.dp_2));
        mPlaybackLinePaint.setColor(getResources().getColor(R.color.thumb_color));

        mSoundFile = null;
        mLenByZoomLevel = null;
        mOffset = 0;
        mPlaybackPos = -1;
        mSelectionStart = 0;
        mSelectionEnd = 0;
        mDensity = 1.0f;
        mInitialized = false;
        segmentsMap = new TreeMap<>();
        nextSegment = null;
    }


    public boolean hasSoundFile() {
        return mSoundFile != null;
    }

    public void setSoundFile(CheapSoundFile soundFile) {
        mSoundFile = soundFile;
        mSampleRate = mSoundFile.getSampleRate();
        mSamplesPerFrame = mSoundFile.getSamplesPerFrame();
        computeDoublesForAllZoomLevels();
    }

    public boolean isInitialized() {
        return mInitialized;
    }

    public int maxPos() {
        return mLenByZoomLevel[mZoomLevel];
    }

    public int secondsToFrames(double seconds) {
        // Rounds to the nearest frame, e.g. 1 s at 44100 Hz with 1152 samples per frame gives
        // 38.28 + 0.5, which is 38.
        return (int) (1.0 * seconds * mSampleRate / mSamplesPerFrame + 0.5);
    }

    public int secondsToPixels(double seconds) {
        double z = mZoomFactorByZoomLevel[mZoomLevel];
        double t = z * seconds * mSampleRate / mSamplesPerFrame + 0.5;
        // At least one pixel is returned, so even a zero duration maps to a visible width.
        if (t < 1) {
            t = 1;
        }
        return (int) t;
    }

    public double pixelsToSeconds(int pixels) {
        double z = mZoomFactorByZoomLevel[mZoomLevel];
        // Inverse of secondsToPixels, without rounding.
        return (pixels * 1.0 * mSamplesPerFrame / (mSampleRate * z));
    }

    // from milliseconds to horizontal position
    public int millisecsToPixels(int msecs) {
        double z = mZoomFactorByZoomLevel[mZoomLevel];
        // E.g. 1000 ms at 44100 Hz, 1152 samples per frame and zoom 1 gives 38.28 + 0.5, which is
        // 38 px.
        double pixels = (msecs * 1.0 * mSampleRate * z
                / (1000.0 * mSamplesPerFrame) + 0.5);
        return (int) pixels;
    }

    // number of milliseconds from pixel
    public int pixelsToMillisecs(int pixels) {
        double z = mZoomFactorByZoomLevel[mZoomLevel];
        return (int) (pixels * (1000.0 * mSamplesPerFrame) /
                (mSampleRate * z) + 0.5);
    }

    public void setParameters(int start, int end, int offset) {
        mSelectionStart = start;
        mSelectionEnd = end;
        mOffset = offset;
    }

    public int getStart() {
        return mSelectionStart;
    }

    public int getEnd() {
        return mSelectionEnd;
    }

    public int getOffset() {
        return mOffset;
    }

    public void setPlayback(int pos) {
        mPlaybackPos = pos;
    }

    public void setListener(WaveformListener listener) {
        mListener = listener;
    }

    /**
     * Set the segments to be able to compute the color of each sample and draw
     * them on WaveForm view with the right color
     *
     * @param sections segments, keyed by their stop time
     */
    public void setSegments(final List<Segment> sections) {
        if (sections != null) {
            for (final Segment section :
                    sections) {
                // A later segment with the same stop time replaces an earlier one. The map is
                // never cleared, so repeated calls add to it.
                segmentsMap.put(section.getStop(), section);
            }
        }
    }

    public void recomputeHeights(float density) {
        mDensity = density;

        invalidate();
    }

    protected void drawWaveformLine(Canvas canvas,
                                    int x, int y0, int y1,
                                    Paint paint) {
        canvas.drawLine(x, y0, x, y1, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mSoundFile == null) {
            return;
        }

        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();

        // virtual offset of the current rectangle of interest (can be bigger than device screen)
        int start = mOffset;
        // width of rectangle of interest (can be bigger than device screen)
        int width = mLenByZoomLevel[mZoomLevel] - start;
        // middle of the device's screen
        int ctr = measuredHeight / 2;

        if (width > measuredWidth) {
            width = measuredWidth;
        }

        // Grid spacing
        double onePixelInSecs = pixelsToSeconds(1);
        boolean onlyEveryFiveSecs = (onePixelInSecs > 1.0 / 50.0);
        double fractionalSecs = mOffset * onePixelInSecs;
        int timeDiffBetweenGridmarksSec = 1;
        int timeDiffIndex = 1;
        // Finds the smallest interval that spans at least 50 px, e.g. 0.05 s per pixel: 1 s is 20
        // px, so it grows to 5 s, which is 100 px.
        while (timeDiffBetweenGridmarksSec / onePixelInSecs < 50.0) {
            if (timeDiffIndex % 2 == 1) {
                // interval grows in steps of five seconds: 5, 10, 15, 20 ...
                timeDiffBetweenGridmarksSec = 5 * timeDiffIndex;
            } else {
                // Even indexes give 10, 20, 30 and odd ones give 5, 15, 25, so together the
                // sequence rises in steps of five.
                timeDiffBetweenGridmarksSec = 10 * (timeDiffIndex / 2);
            }
            timeDiffIndex++;
        }
        int integerSecs;
        int x;
        int lastXLabel = (int) (fractionalSecs / timeDiffBetweenGridmarksSec);
        String label;

        // This part is to paint the background of the waveform, depending of selection
        for (x = 0; x < width; x++) {
            // The waveform paint is chosen before drawWaveform lays the background under it.
            Paint paint = selectWaveformPaint(x, start, fractionalSecs);
            drawWaveform(canvas, x, start, measuredHeight, ctr, paint);
            // The next pixel's time, so each pixel gets the color of its own segment.
            fractionalSecs += onePixelInSecs;
        }
        // out of current selected area, fill the remaining of the view
        for (; x < measuredWidth; x++) {
            drawWaveformLine(canvas, x, 0, measuredHeight, mUnselectedBkgndLinePaint);
        }

        fractionalSecs = mOffset * onePixelInSecs;
        // Grid labels are computed here but not drawn
        for (int i = 0; i < width; i++) {
            fractionalSecs += onePixelInSecs;
            integerSecs = (int) fractionalSecs;
            int n = (int) (fractionalSecs / timeDiffBetweenGridmarksSec);
            if (n != lastXLabel) {
                label = "" + integerSecs / 60;
                label += ":";
                int sec = integerSecs % 60;
                if (sec < 10) {
                    label += "0";
                }
                label += sec;
                lastXLabel = n;
            }
        }

        if (mListener != null) {
            mListener.waveformDraw();
        }
    }

    protected void drawWaveform(final Canvas canvas, final int x, final int start,
                                final int measuredHeight, final int ctr, final Paint paint) {
        // virtual offset of the current rectangle of interest (can be bigger than device screen)
        int realX = x + start;
        // Selection is half-open, [mSelectionStart, mSelectionEnd), matching selectWaveformPaint.
        if (realX < mSelectionStart || realX >= mSelectionEnd) {
            // if not selected, draw vertical lines for selection background
            drawWaveformLine(canvas, x, 0, measuredHeight, mUnselectedBkgndLinePaint);
        }

        // draw the waveform line for this pixel
        float v = getScaledHeight(mZoomFactorByZoomLevel[mZoomLevel], realX);
        // The height is in the range 0..1, so the line spans at most the full view height around
        // ctr.
        int half = (int) (v * getMeasuredHeight() / 2.0F);

        drawWaveformLine(canvas, x, ctr - half, ctr + 1 + half, paint);

        if (realX == mPlaybackPos) {
            canvas.drawLine(x, 0, x, measuredHeight, mPlaybackLinePaint);
        }
    }

    protected Paint selectWaveformPaint(final int x, final int start, final double fractionalSecs) {
        Paint paint;
        int realX = x + start;
        if (realX >= mSelectionStart &&
                realX < mSelectionEnd) {
            paint = mSelectedLinePaint;
        } else {
            paint = mUnselectedLinePaint;
        }
        if (segmentsMap != null && !segmentsMap.isEmpty()) {
            // nextSegment persists across pixels and draws. ceilingKey finds the first segment
            // whose stop is at or after the time.
            if (nextSegment == null && segmentsMap.ceilingKey(fractionalSecs) != null) {
                nextSegment = segmentsMap.get(segmentsMap.ceilingKey(fractionalSecs));
            }
            if (nextSegment != null) {
                if (nextSegment.getStart().compareTo(fractionalSecs) <= 0
                        && nextSegment.getStop().compareTo(fractionalSecs) >= 0) {
                    // inside the current segment, use its color
                    Paint segmentPaint = new Paint();
                    segmentPaint.setAntiAlias(false);
                    segmentPaint.setColor(nextSegment.getColor());
                    return segmentPaint;
                }
                if (segmentsMap.ceilingKey(fractionalSecs) != null) {
                    nextSegment = segmentsMap.get(segmentsMap.ceilingKey(fractionalSecs));
                }
            }
        }
        return paint;
    }

    protected float getGain(int i, int numFrames, int[] frameGains) {
        // Indexes past the end are clamped to the last frame, so callers may ask for i + 1 at the
        // edge.
        int _i = Math.min(i, numFrames - 1);

        if (numFrames < 2) {
            return frameGains[_i];
        }
        if (_i == 0) {
            // End frames average with their single neighbour, while inner frames average three,
            // e.g. gains 3, 6, 9 give 6 at index 1.
            return frameGains[0] / 2.0f + frameGains[1] / 2.0f;
        }
        if (_i == numFrames - 1) {
            return frameGains[numFrames - 2] / 2.0f + frameGains[numFrames - 1] / 2.0f;
        }
        return frameGains[_i - 1] / 3.0f + frameGains[_i] / 3.0f + frameGains[_i + 1] / 3.0f;
    }

    protected float getHeight(int i, int numFrames, int[] frameGains, float scaleFactor, float minGain, float range) {
        // Maps the scaled gain onto 0..1 between minGain and minGain + range, clamped below.
        float value = (getGain(i, numFrames, frameGains) * scaleFactor - minGain) / range;
        if (value < 0.0) value = 0.0f;
        if (value > 1.0) value = 1.0f;
        return value;
    }

    /**
     * Computes the gain scaling (scaleFactor, minGain, range) from the
     * frame gains and sets up the lengths and factors of the zoom levels.
     */
    protected void computeDoublesForAllZoomLevels() {
        int numFrames = mSoundFile.getNumFrames();

        // First, get the maximum
        float maxGain = 1.0f;
        for (int i = 0; i < numFrames; i++) {
            float gain = getGain(i, numFrames, mSoundFile.getFrameGains());
            if (gain > maxGain) {
                maxGain = gain;
            }
        }
        scaleFactor = 1.0f;
        if (maxGain > 255.0) {
            // E.g. a maximum of 510 gives 0.5, bringing gains into the 0..255 histogram range.
            scaleFactor = 255 / maxGain;
        }

        // Build histogram of 256 bins and figure out the new scaled max
        maxGain = 0;
        int gainHist[] = new int[256];
        for (int i = 0; i < numFrames; i++) {
            int smoothedScaledGain = (int) (getGain(i, numFrames, mSoundFile.getFrameGains()) * scaleFactor);
            // The clamp keeps the index inside the 256 bins.
            if (smoothedScaledGain < 0)
                smoothedScaledGain = 0;
            if (smoothedScaledGain > 255)
                smoothedScaledGain = 255;

            if (smoothedScaledGain > maxGain)
                maxGain = smoothedScaledGain;

            gainHist[smoothedScaledGain]++;
        }

        // Re-calibrate the min to be 5%
        minGain = 0;
        int sum = 0;
        // Skips the quietest 5% of frames, e.g. 50 of 1000, so near-silence sits at zero height.
        while (minGain < 255 && sum < numFrames / 20) {
            sum += gainHist[(int) minGain];
            minGain++;
        }

        // Re-calibrate the max to be 1%
        sum = 0;
        int maxCap = numFrames / 100;
        // Trims the loudest 1% so peaks do not flatten the rest. The loop stops at 2.
        while (maxGain > 2 && sum < maxCap) {
            sum += gainHist[(int) maxGain];
            maxGain--;
        }

        range = maxGain - minGain;

        mNumZoomLevels = 4;
        mLenByZoomLevel = new int[mNumZoomLevels];
        mZoomFactorByZoomLevel = new float[mNumZoomLevels];

        // Start by figuring out what the highest level of zoom is. Look
        // at the zoom level needed to view the entire sound file.
        float factor = (1.0f * getMeasuredWidth()) / numFrames;

        if (factor < 1.0f) {
            // the file has more frames than the view has pixels, so the first
            // zoom level shrinks the file to the width of the view
            mLenByZoomLevel[0] = Math.round(factor * numFrames);
            mZoomFactorByZoomLevel[0] = factor;
            mLenByZoomLevel[1] = numFrames;
            mZoomFactorByZoomLevel[1] = 1.0f;
            mLenByZoomLevel[2] = numFrames * 2;
            mZoomFactorByZoomLevel[2] = 2.0f;
            mLenByZoomLevel[3] = numFrames * 3;
            mZoomFactorByZoomLevel[3] = 3.0f;
            mZoomLevel = 0;
        } else {
            // one frame per pixel at the first zoom level
            mLenByZoomLevel[0] = numFrames;
            mZoomFactorByZoomLevel[0] = 1.0f;
            mLenByZoomLevel[1] = numFrames * 2;
            mZoomFactorByZoomLevel[1] = 2.0f;
            mLenByZoomLevel[2] = numFrames * 3;
            mZoomFactorByZoomLevel[2] = 3.0f;
            mLenByZoomLevel[3] = numFrames * 4;
            mZoomFactorByZoomLevel[3] = 4.0f;
            mZoomLevel = 0;
            // Each pass tests the level chosen so far, not level i. E.g. 300 frames on 1080 px
            // steps through lengths 300, 300, 600 and 900 and ends at level 3.
            for (int i = 0; i < 4; i++) {
                // selecting the right zoom level
                if (mLenByZoomLevel[mZoomLevel] - getMeasuredWidth() <= 0) {
                    mZoomLevel = i;
                } else {
                    break;
                }
            }
        }
        // Set only after the zoom tables exist, since the conversion methods index them.
        mInitialized = true;
    }

    protected float getZoomedInHeight(float zoomLevel, int numZoomedLevel) {
        // Zoom-in factors are whole numbers 2 to 4, so truncation loses nothing.
        int zl = (int) zoomLevel;
        float value;

        if (numZoomedLevel == 0) {
            // At overall least zoomed in level
            value = getHeight(0, mSoundFile.getNumFrames(), mSoundFile.getFrameGains(), scaleFactor, minGain, range);
            value *= 0.5f;
        } else if (numZoomedLevel == 1) {
            value = getHeight(0, mSoundFile.getNumFrames(), mSoundFile.getFrameGains(), scaleFactor, minGain, range);
        } else if ((numZoomedLevel % zl) == 0) {
            // Exactly at a pre-computed float
            int i = numZoomedLevel / zl;
            value = getHeight(i - 1, mSoundFile.getNumFrames(), mSoundFile.getFrameGains(), scaleFactor, minGain, range);
            value += getHeight(i, mSoundFile.getNumFrames(), mSoundFile.getFrameGains(), scaleFactor, minGain, range);
            value *= 0.5f;
        } else if (((numZoomedLevel - 1) % zl) == 0) {
            // One pixel before a pre-computed float
            int i = (numZoomedLevel - 1) / zl;
            value = getHeight(i, mSoundFile.getNumFrames(), mSoundFile.getFrameGains(), scaleFactor, minGain, range);
        } else {
            // Else don't draw anything for this float
            value = 0;
        }
        return value;
    }

    protected float getZoomedOutHeight(float zoomLevel, int numZoomedLevel) {
        // Average at a non-whole float, so compute the average of the two
        // nearest pre-computed heights so we'll have a smooth line.
        int i = (int) (numZoomedLevel / zoomLevel);
        float value = getHeight(i, mSoundFile.getNumFrames(), mSoundFile.getFrameGains(), scaleFactor, minGain, range);
        value += getHeight(i + 1, mSoundFile.getNumFrames(), mSoundFile.getFrameGains(), scaleFactor, minGain, range);
        value *= 0.5f;
        return value;
    }

    protected float getNormalHeight(int numZoomedLevel) {
        return getHeight(numZoomedLevel, mSoundFile.getNumFrames(), mSoundFile.getFrameGains(), scaleFactor, minGain, range);
    }

    protected float getScaledHeight(float zoomLevel, int numZoomedLevel) {
        float value;
        // Exact comparison holds because the factor 1.0f is stored literally in the zoom table.
        if (zoomLevel == 1.0) { // desired zoom level equals the Frames/s
            value = getNormalHeight(numZoomedLevel);
        } else if (zoomLevel < 1.0) {
            value = getZoomedOutHeight(zoomLevel, numZoomedLevel);// desired zoom < frames/sec
        } else {
            // desired zoom > frames/sec
            value = getZoomedInHeight(zoomLevel, numZoomedLevel);
        }
        return value;
    }

    public interface WaveformListener {
        void waveformDraw();
    }
}
