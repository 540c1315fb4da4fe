/*
 * Lists dubbing speakers as rows that read "speaker (language)" and marks the row at index as
 * selected. notifyIndex changes which row is selected and redraws all rows.
 */
package com.jalletia.musicEdit.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingSpeaker
import com.jalletia.musicEdit.R

class SpeakerAdapter : BaseQuickAdapter<HAEAiDubbingSpeaker, BaseViewHolder> {
    /**
     * Starts at 0, so the first speaker is selected before any tap.
     */
    var index=0
    constructor() : super(R.layout.item_speaker)

    constructor(data: ArrayList<HAEAiDubbingSpeaker>) : super(R.layout.item_speaker, data)

    fun notifyIndex(pos: Int){
        index=pos
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: HAEAiDubbingSpeaker) {
        holder.setText(R.id.tv_name, item.speakerDesc + "（" + item.languageDesc + "）")
        holder.itemView.isSelected=index==holder.adapterPosition
    }
}
