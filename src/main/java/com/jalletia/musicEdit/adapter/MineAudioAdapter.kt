/*
 * Binds each saved MyAudio row to its title, modified time, file size and duration. Each of the
 * first three values falls back to another source when the primary one is empty, zero or missing.
 */
package com.jalletia.musicEdit.adapter

import android.text.TextUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalletia.musicEdit.R
import com.jalletia.musicEdit.bean.MyAudio
import com.jalletia.musicEdit.ext.AppUtil

class MineAudioAdapter : BaseQuickAdapter<MyAudio, BaseViewHolder> {
    constructor() : super(R.layout.item_mine_audio, null)
    constructor(data: ArrayList<MyAudio>) : super(R.layout.item_mine_audio, data)

    override fun convert(holder: BaseViewHolder, item: MyAudio) {
        // An empty or null displayName falls back to title.
        if (!TextUtils.isEmpty(item?.displayName))
            holder.setText(R.id.audioTitle, item?.displayName)
        else
            holder.setText(R.id.audioTitle, item?.title)
        // A modifiedTime of zero or less falls back to the last-modified time of the file at data.
        if (item?.modifiedTime!! > 0)
            holder.setText(R.id.audioTime, TimeUtils.millis2String(item.modifiedTime))
        else
            holder.setText(R.id.audioTime, TimeUtils.millis2String(FileUtils.getFileLastModified(item?.data)))
        // A missing file shows a fixed "0.00MB". An existing one is formatted from its byte length
        // with two decimals.
        if (FileUtils.isFileExists(item?.data))
            holder.setText(R.id.audioSize, ConvertUtils.byte2FitMemorySize(FileUtils.getFileLength(item.data), 2))
        else
            holder.setText(R.id.audioSize, "0.00MB")
        holder.setText(R.id.audioDuration, AppUtil.formatMillisecond(item.duration))
    }
}
