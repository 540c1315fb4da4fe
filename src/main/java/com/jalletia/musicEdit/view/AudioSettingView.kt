/*
 * Compound view that inflates a layout holding start and end time labels, minus and plus buttons
 * for each, and fade-in and fade-out checkboxes. Each button click and checkbox change is
 * forwarded to one of two lambdas the host sets. Both lambdas default to no-ops, so events before
 * a host registers are dropped. The view applies no changes itself; it only sets the initial label
 * text.
 */
package com.jalletia.musicEdit.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import com.jalletia.musicEdit.R

class AudioSettingView : FrameLayout {
    private lateinit var mContext: Context
    /**
     * Called with start = true for the start-time buttons and add = true for the plus buttons, so
     * each of the four buttons maps to a distinct pair.
     */
    private var imgListener: (start: Boolean, add: Boolean) -> Unit = { _: Boolean, _: Boolean -> }
    fun setImgListener(listener: (start: Boolean, add: Boolean) -> Unit) { imgListener = listener }

    private lateinit var startTimeTv: TextView
    private lateinit var endTimeTv: TextView
    private lateinit var startMinusImg: ImageView
    private lateinit var startAddImg: ImageView
    private lateinit var endMinusImg: ImageView
    private lateinit var endAddImg: ImageView
    /**
     * Called with fadeIn = true for the fade-in checkbox, together with its new checked state.
     */
    private var fadeInOutListener: (fadeIn: Boolean, isChecked: Boolean) -> Unit = { _: Boolean, _: Boolean -> }
    fun setFadeInOutListener(listener: (fadeIn: Boolean, isChecked: Boolean) -> Unit) { fadeInOutListener = listener }
    private lateinit var fadeInCb: AppCompatCheckBox

    private lateinit var fadeOutCb: AppCompatCheckBox

    /**
     * Delegates so that both construction paths inflate the layout and wire the listeners.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)

    }

    private fun init(context: Context) {
        mContext = context
        // Attaching to this FrameLayout is what makes the findViewById calls below find the
        // inflated children.
        LayoutInflater.from(context).inflate(R.layout.view_audio_setting, this, true)

        startTimeTv = findViewById(R.id.startTimeTv)
        endTimeTv = findViewById(R.id.endTimeTv)
        startMinusImg = findViewById(R.id.startMinusImg)
        startAddImg = findViewById(R.id.startAddImg)
        endMinusImg = findViewById(R.id.endMinusImg)
        endAddImg = findViewById(R.id.endAddImg)
        fadeInCb = findViewById(R.id.fadeInCb)
        fadeOutCb = findViewById(R.id.fadeOutCb)

        startTimeTv.setText("0.1s")
        endTimeTv.setText("0.1s")
        startMinusImg.setOnClickListener { imgListener(true, false) }
        startAddImg.setOnClickListener { imgListener(true, true) }
        endMinusImg.setOnClickListener { imgListener(false, false) }
        endAddImg.setOnClickListener { imgListener(false, true) }

        // Fires on every change to the checked state, including changes made from code.
        fadeInCb.setOnCheckedChangeListener { _, isChecked ->
            fadeInOutListener(true, isChecked)
        }
        fadeOutCb.setOnCheckedChangeListener { _, isChecked ->
            fadeInOutListener(false, isChecked)
        }


    }

    fun setMarginParams() {

    }
}
