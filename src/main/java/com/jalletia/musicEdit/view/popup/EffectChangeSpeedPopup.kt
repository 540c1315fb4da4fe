/*
 * Shows a bottom sheet with two sliders, one for speed and one for pitch, and passes both values
 * to a callback when the user confirms. The constructor stores the starting values. onCreate binds
 * the views, sets the slider ranges and attaches the listeners, and only then pushes the starting
 * values into the sliders. The slider callbacks round to one decimal and refresh the labels. For
 * user drags only, they also overwrite the stored values that the confirm button sends to the
 * callback.
 */
package com.jalletia.musicEdit.view.popup

import android.content.Context
import android.widget.TextView
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar
import com.lxj.xpopup.core.BottomPopupView
import com.jalletia.musicEdit.R
import kotlin.math.roundToInt

class EffectChangeSpeedPopup(
    context: Context,
    speed: Float, pitch: Float
) : BottomPopupView(context) {
    private lateinit var tvCancel: TextView
    private lateinit var tvConfirm: TextView
    private lateinit var sbSpeed: RangeSeekBar
    private lateinit var tvSpeed: TextView
    private lateinit var sbPitch: RangeSeekBar
    private lateinit var tvPitch: TextView

    /**
     * This is the value sent to the confirm callback. It keeps the constructor's value, unrounded,
     * until the user drags the speed slider.
     */
    private var mSpeed = 1.0f
    private var mPitch = 1.0f
    /**
     * The default does nothing, so confirming before a listener is set only closes the popup.
     */
    private var mOnClickComfirmListener: (speedValue: Float, pitchValue: Float) -> Unit =
        { s: Float, p: Float -> }

    init {
        mSpeed = speed
        mPitch = pitch
    }

    override fun onCreate() {
        tvCancel = findViewById(R.id.tv_cancel)
        tvConfirm = findViewById(R.id.tv_confirm)
        sbSpeed = findViewById(R.id.sb_speed)
        tvSpeed = findViewById(R.id.tv_speed)
        sbPitch = findViewById(R.id.sb_pitch)
        tvPitch = findViewById(R.id.tv_pitch)

        sbSpeed.setRange(0.5f, 10f)
        sbPitch.setRange(0.1f, 5f)
        sbSpeed.setOnRangeChangedListener(object : OnRangeChangedListener {
            override fun onRangeChanged(
                view: RangeSeekBar?,
                leftValue: Float,
                rightValue: Float,
                isFromUser: Boolean
            ) {
                // Rounds to one decimal: 1.26 becomes 12.6, then 13, then 1.3.
                val round = ((leftValue * 10).roundToInt() / 10f)
                // Changes that are not from the user only refresh the label, so the stored value
                // stays what the caller passed.
                if (isFromUser) {
                    mSpeed = round
                }
                tvSpeed.text = round.toString() + "X"
            }

            override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {

            }

            override fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {

            }

        })

        sbPitch.setOnRangeChangedListener(object : OnRangeChangedListener {
            override fun onRangeChanged(
                view: RangeSeekBar?,
                leftValue: Float,
                rightValue: Float,
                isFromUser: Boolean
            ) {
                // Same one-decimal rounding as speed. The pitch label shows the result with a plus
                // sign, such as "+1.3".
                val round = ((leftValue * 10).roundToInt() / 10f)
                if (isFromUser) {
                    mPitch = round
                }
                tvPitch.setText("+" + round)
            }

            override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {

            }

            override fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {

            }

        })


        // Runs after both listeners are attached, so any change callback it triggers can reach the
        // labels.
        sbSpeed.setProgress(mSpeed)
        sbPitch.setProgress(mPitch)

        tvCancel.setOnClickListener {
            dismiss()
        }

        tvConfirm.setOnClickListener {
            dismiss()
            // The fields are read at tap time, so the callback gets the last values set by user
            // drags, or the constructor values if the user never dragged.
            mOnClickComfirmListener.invoke(mSpeed, mPitch)
        }
    }


    override fun getImplLayoutId(): Int {
        return R.layout.popup_effect_change_speed
    }

    fun setOnClickComfirmListener(listener: (speedValue: Float, pitchValue: Float) -> Unit) {
        mOnClickComfirmListener = listener
    }
}
