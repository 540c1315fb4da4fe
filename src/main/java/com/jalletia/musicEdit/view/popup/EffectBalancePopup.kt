/*
 * mList holds the preset names and mValues their ten band gains, and the last entry of each is the
 * custom preset. The custom bands live in a private copy, custom, that only user drags change; the
 * code here reads the mValues arrays and never writes them. Clicking a preset moves the adapter's
 * index and redraws the sliders through showBands. Each slider's listener writes its value to its
 * label and to shown, and a user drag switches to the custom preset first. Confirm passes the
 * index and a copy of custom to the listener set with setOnClickComfirmListener.
 */
package com.jalletia.musicEdit.view.popup

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar
import com.jaygoo.widget.VerticalRangeSeekBar
import com.lxj.xpopup.core.BottomPopupView
import com.jalletia.musicEdit.R
import kotlin.math.roundToInt

/**
 * Bottom sheet of equalizer presets over ten band sliders. Picking a preset shows its bands;
 * moving a slider edits the last entry (the custom one) and selects it. Confirm hands back the
 * chosen index and the custom bands.
 */
class EffectBalancePopup(
    context: Context,
    private var mList: ArrayList<String>,
    private var mValues: ArrayList<IntArray>,
    private var mIndex: Int
) : BottomPopupView(context) {

    /**
     * Slider n and value label n share index n, which becomes the band index in the listeners and
     * in every band array.
     */
    private val sliderIds = intArrayOf(R.id.sb_1, R.id.sb_2, R.id.sb_3, R.id.sb_4, R.id.sb_5,
        R.id.sb_6, R.id.sb_7, R.id.sb_8, R.id.sb_9, R.id.sb_10)
    private val valueIds = intArrayOf(R.id.tv_value_1, R.id.tv_value_2, R.id.tv_value_3, R.id.tv_value_4,
        R.id.tv_value_5, R.id.tv_value_6, R.id.tv_value_7, R.id.tv_value_8, R.id.tv_value_9, R.id.tv_value_10)
    private lateinit var sliders: List<VerticalRangeSeekBar>
    private lateinit var mAdapter: BalanceAdapter
    private lateinit var custom: IntArray
    /**
     * Keeps the last value each slider reported, so a drag that starts from another preset can
     * copy the bands on screen.
     */
    private val shown = IntArray(10)

    /**
     * A no-op by default, so confirm works when no listener is set.
     */
    private var mOnClickComfirmListener: (index: Int, values: IntArray) -> Unit = { _, _ -> }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_effect_balance
    }

    override fun onCreate() {
        val tvCancel = findViewById<TextView>(R.id.tv_cancel)!!
        val tvConfirm = findViewById<TextView>(R.id.tv_confirm)!!
        val tvTitle = findViewById<TextView>(R.id.tv_title)!!
        val rvData = findViewById<RecyclerView>(R.id.rv_data)!!
        tvTitle.text = "均衡"
        // Working on a copy keeps drags from changing the caller's custom entry.
        custom = mValues[mValues.size - 1].copyOf()

        rvData.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        mAdapter = BalanceAdapter(mList)
        mAdapter.index = mIndex
        rvData.adapter = mAdapter
        mAdapter.setOnItemClickListener { _, _, position ->
            mAdapter.notifyIndex(position)
            showBands()
        }

        // Each listener captures its own band index.
        sliders = sliderIds.mapIndexed { band, id ->
            val slider = findViewById<VerticalRangeSeekBar>(id)!!
            val tvValue = findViewById<TextView>(valueIds[band])!!
            slider.setRange(MIN_GAIN, MAX_GAIN)
            slider.setOnRangeChangedListener(object : OnRangeChangedListener {
                override fun onRangeChanged(view: RangeSeekBar?, leftValue: Float, rightValue: Float, isFromUser: Boolean) {
                    // The float slider value is rounded to a whole gain, so 3.6 becomes 4.
                    val value = leftValue.roundToInt()
                    tvValue.text = value.toString()
                    shown[band] = value
                    if (isFromUser) {
                        // Dragging starts the custom preset from the bands on screen.
                        if (mAdapter.index != mList.size - 1) {
                            custom = shown.copyOf()
                            mAdapter.notifyIndex(mList.size - 1)
                        }
                        // When custom was already selected, only this band changes; after a switch
                        // the copy already holds this value through shown.
                        custom[band] = value
                    }
                }

                override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {}

                override fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {}
            })
            slider
        }
        // This runs after sliders is assigned, which showBands needs.
        showBands()

        tvCancel.setOnClickListener { dismiss() }
        tvConfirm.setOnClickListener {
            dismiss()
            // A copy, so the caller never shares the popup's array.
            mOnClickComfirmListener.invoke(mAdapter.index, custom.copyOf())
        }
    }

    private fun showBands() {
        // The custom index shows the edited copy, and any other index shows that preset's own
        // bands.
        val values = if (mAdapter.index == mList.size - 1) custom else mValues[mAdapter.index]
        sliders.forEachIndexed { band, slider -> slider.setProgress(values[band].toFloat()) }
    }

    fun setOnClickComfirmListener(listener: (index: Int, values: IntArray) -> Unit) {
        mOnClickComfirmListener = listener
    }

    private class BalanceAdapter(data: ArrayList<String>) :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_effect_balance, data) {
        var index = 0

        fun notifyIndex(pos: Int) {
            index = pos
            // A full refresh redraws every item, so both the old and the new selection update.
            notifyDataSetChanged()
        }

        override fun convert(holder: BaseViewHolder, item: String) {
            holder.setText(R.id.tv_name, item)
            // The item whose adapter position equals index gets the selected state.
            holder.itemView.isSelected = index == holder.adapterPosition
        }
    }

    companion object {
        /** Gain range of each band, as the audio engine's equalizer takes it. */
        private const val MIN_GAIN = -10f
        private const val MAX_GAIN = 10f
    }
}
