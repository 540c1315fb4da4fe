/*
 * Binds each MyAudio row to a waveform range view and a settings view, and maps range-view
 * callbacks onto the row's text labels. The position-to-holder map is rewritten on every bind, so
 * it only tracks holders bound so far. The settings view's toggles are forwarded straight to the
 * range view. While a range handle is dragged, the hosting AudioSpliceActivity has list scrolling
 * turned off. When a row's waveform finishes loading, the outer listener receives that row's
 * position.
 */
package com.jalletia.musicEdit.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalletia.musicEdit.R
import com.jalletia.musicEdit.activity.AudioSpliceActivity
import com.jalletia.musicEdit.bean.MyAudio
import com.jalletia.musicEdit.ext.AppUtil
import com.jalletia.musicEdit.ext.MediaUtils
import com.jalletia.musicEdit.view.AudioSettingView
import com.jalletia.musicEdit.view.HmsMultiAudioRangeView
import java.util.Collections

class AudioSpliceAdapter : BaseQuickAdapter<MyAudio, BaseViewHolder> {
    constructor() : super(R.layout.item_mult_audio, null)
    constructor(data: ArrayList<MyAudio>) : super(R.layout.item_mult_audio, data)

    /** The live map, not a copy. */
    val viewHolderMap = HashMap<Int, BaseViewHolder>()
    /**
     * Receives the row position read when the waveform finishes loading, not the one from bind
     * time, so it reflects where the holder sits at that moment. The default does nothing.
     */
    var loadWaveFormListener : (Int) -> Unit = {}

    override fun convert(holder: BaseViewHolder, item: MyAudio) {
        // Keyed by the position at bind time. A rebound holder first leaves the entry of its old
        // position, so no position maps to a holder showing another item.
        viewHolderMap.values.remove(holder)
        viewHolderMap[holder.adapterPosition] = holder
        holder.setText(R.id.titleTv, item?.title)
        // Resets the play clock to zero on every bind, because a recycled holder may still show
        // the previous item's time. The play-time callback below overwrites it.
        holder.setText(R.id.curentPlayTv, AppUtil.msecToTime(0))
        val audioRangeView = holder.getView<HmsMultiAudioRangeView>(R.id.audioRangeView)
        val audioSettingView = holder.getView<AudioSettingView>(R.id.audioSettingView)
        audioSettingView.setMarginParams()
        // Queued on the view's message queue, so the waveform load starts after this bind returns
        // rather than inside it.
        audioRangeView.post { audioRangeView.setWaveFormFile(item) }
        audioRangeView.isAutoPlay = false
        audioRangeView.setLoadWaveCompleteListener {
            loadWaveFormListener.invoke(holder.adapterPosition)
        }
        // Registered again on every bind. Each callback writes directly into this holder's labels;
        // durations and clip bounds go through msecToTime.
        audioRangeView.setOnPlayTimeListener(object :HmsMultiAudioRangeView.PlayTimeListener{
            override fun currentPlayTime(currentPlayTime: Int) {
                holder.setText(R.id.curentPlayTv, MediaUtils.getTimeText(currentPlayTime))
            }

            override fun chooseTimeDuration(chooseTimeDuration: Int) {
                holder.setText(R.id.chooseDurationTv,  String.format(context.getString(R.string.choosed_duration), AppUtil.msecToTime(chooseTimeDuration)))
            }

            override fun clipStartTime(clipStartTime: Int) {
                holder.setText(R.id.clipStartTv,  AppUtil.msecToTime(clipStartTime))
            }

            override fun clipEndTime(clipEndTime: Int) {
                holder.setText(R.id.clipEndTv,  AppUtil.msecToTime(clipEndTime))
            }

        })
        audioRangeView.setMoveListener {
            // Block list scrolling while a range handle is being dragged
            if (context is AudioSpliceActivity){
                (context as AudioSpliceActivity).setRecylerViewScroll(!it)
            }
        }
        // Both settings toggles pass their type and checked flag unchanged to the range view.
        audioSettingView.setImgListener { type, ischeck ->
            audioRangeView.btnPlusOrMinus(type, ischeck)
        }
        audioSettingView.setFadeInOutListener {type, ischeck ->
            audioRangeView.setFadeInOrOut(type, ischeck)
        }


    }

    /**
     * Returns true when time is at least the longest duration in data. For example, with durations
     * 3000 and 5000, a time of 5000 gives true and 4999 gives false. With empty data,
     * Collections.max throws NoSuchElementException.
     */
    private fun isMax(time : Long) : Boolean{
        val listTime = ArrayList<Long>()
        data.forEach {
            listTime.add(it.duration.toLong())
        }
        if (time >= Collections.max(listTime))
            return true
        return false
    }

}
