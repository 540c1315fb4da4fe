/*
 * Binds each MyAudio to a row showing its title, a waveform range view and a settings bar. On bind
 * the play-time label is reset, the waveform is loaded once the range view's posted task runs, and
 * the range view's callbacks keep the chosen-duration, current-time and clip start and end labels
 * in step. Drags on the range view toggle the host AudioMixActivity's list scrolling. Taps on the
 * settings bar go to the range view's step and fade handlers.
 */
package com.jalletia.musicEdit.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalletia.musicEdit.R
import com.jalletia.musicEdit.activity.AudioMixActivity
import com.jalletia.musicEdit.bean.MyAudio
import com.jalletia.musicEdit.ext.AppUtil
import com.jalletia.musicEdit.ext.MediaUtils
import com.jalletia.musicEdit.view.AudioSettingView
import com.jalletia.musicEdit.view.HmsMultiAudioRangeView
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap

/**
 * description: 音频混音 adapter
 */
class AudioMixAdapter : BaseQuickAdapter<MyAudio, BaseViewHolder> {

    constructor() : super(R.layout.item_mult_audio)

    constructor(data: ArrayList<MyAudio>) : super(R.layout.item_mult_audio, data)

    /*position's map*/
    val viewHolderMap: HashMap<Int, BaseViewHolder> = HashMap()

    var loadWaveFormListener: (Int) -> Unit = {}

    override fun convert(holder: BaseViewHolder, item: MyAudio) {
        // Keyed by the position the holder is bound to at bind time, so viewHolderMap can reach
        // a row's views by its adapter position.
        viewHolderMap[holder.adapterPosition] = holder
        holder.setText(R.id.titleTv, item.title)
        // Holders are reused, so the play-time label is reset to zero on every bind until the
        // range view reports a new time.
        holder.setText(R.id.curentPlayTv, AppUtil.msecToTime(0))
        val audioRangeView = holder.getView<HmsMultiAudioRangeView>(R.id.audioRangeView)
        val audioSettingView = holder.getView<AudioSettingView>(R.id.audioSettingView)
        audioSettingView.setMarginParams()
        // Loading waits until this runnable runs from the view's message queue, after convert has
        // returned.
        audioRangeView.post {
            audioRangeView.setWaveFormFile(item)
        }

        audioRangeView.isAutoPlay = false

        audioRangeView.setOnPlayTimeListener(object : HmsMultiAudioRangeView.PlayTimeListener {
            override fun chooseTimeDuration(chooseTimeDuration: Int) {
                holder.setText(R.id.chooseDurationTv, String.format(context.getString(R.string.choosed_duration),AppUtil.msecToTime(chooseTimeDuration)))
            }

            override fun currentPlayTime(currentPlayTime: Int) {
                holder.setText(R.id.curentPlayTv, MediaUtils.getTimeText(currentPlayTime))
            }

            override fun clipStartTime(clipStartTime: Int) {
                holder.setText(R.id.clipStartTv, AppUtil.msecToTime(clipStartTime))
            }

            override fun clipEndTime(clipEndTime: Int) {
                holder.setText(R.id.clipEndTv, AppUtil.msecToTime(clipEndTime))
            }
        })

        // Lock the list's scrolling while the range view is being dragged
        audioRangeView.setMoveListener {
            if (context is AudioMixActivity) {
                val audioMixActivity = context as AudioMixActivity
                // it is true while dragging, so scrolling is off during a drag and back on when it
                // ends.
                audioMixActivity.setRecylerViewScroll(!it)
            }
        }
        audioSettingView.setImgListener { isPlus: Boolean, flag: Boolean -> audioRangeView.btnPlusOrMinus(isPlus, flag) }
        audioSettingView.setFadeInOutListener { fadeIn: Boolean, flag: Boolean -> audioRangeView.setFadeInOrOut(fadeIn, flag) }
    }

    /**
     * Compares against the longest duration among all items: with durations 3000 and 5000, a time
     * of 5000 returns true and 4999 false. Collections.max throws NoSuchElementException when data
     * is empty.
     */
    private fun isMax(time: Long): Boolean {
        val maxList = ArrayList<Long>()
        for (myAudio in data) {
            maxList.add(myAudio.duration.toLong())
        }
        val max: Long = Collections.max(maxList)
        return time >= max
    }

}
