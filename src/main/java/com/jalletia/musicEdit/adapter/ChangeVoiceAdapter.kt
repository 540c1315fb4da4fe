package com.jalletia.musicEdit.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalletia.musicEdit.R

/**
 * Voice names in a grid with one highlighted cell.
 */
class ChangeVoiceAdapter(data: ArrayList<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_change_voice, data) {
    /**
     * Starts at 0, so the first voice is selected initially.
     */
    var index = 0

    fun notifyIndex(pos: Int) {
        index = pos
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tv_name, item)
        // Selection is shown through isSelected, so the cell layout drives the look.
        holder.itemView.isSelected = index == holder.adapterPosition
    }
}
