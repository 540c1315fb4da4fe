/*
 * Image view that turns touch gestures into listener calls: a press reports the touch x, each move
 * reports a proposed new left edge from the finger's travel, and a release ends the drag.
 */
package com.jalletia.musicEdit.waveform.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Draggable marker image used for the start and end of the
 * selected area. Touch events are forwarded to a MarkerListener.
 */
public class MarkerView extends AppCompatImageView {

    private MarkerListener mListener;

    public MarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);

        mListener = null;
    }

    public void setListener(MarkerListener listener) {
        mListener = listener;
    }

    /**
     * Raw screen x of the last handled event, so each move reports only the travel since the
     * previous one.
     */
    int currentX;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                currentX = (int) event.getRawX();
                // The listener is called unchecked, so setListener must run before the first
                // touch.
                mListener.markerTouchStart(this, event.getX());
                break;
            case MotionEvent.ACTION_MOVE:
                int curDistance = (int) event.getRawX() - currentX;
                // e.g. pressed at raw x 300 and moved to 320 with left 50, this reports 70.
                int left = curDistance + getLeft();
                mListener.markerTouchMove(this, left);
                currentX = (int) event.getRawX();
                break;

            case MotionEvent.ACTION_UP:
                mListener.markerTouchEnd(this);
        }
        // Consumes every event so the rest of the gesture keeps arriving here.
        return true;
    }

    public interface MarkerListener {
        void markerTouchStart(MarkerView marker, float pos);

        void markerTouchMove(MarkerView marker, float pos);

        void markerTouchEnd(MarkerView marker);

        void markerFocus(MarkerView marker);
    }

}
