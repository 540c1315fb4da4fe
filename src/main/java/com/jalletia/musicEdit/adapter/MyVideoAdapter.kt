/*
 * Binds each MyVideo row into the same item_mine_audio layout used for audio. It shows a Glide
 * thumbnail, the file name, modified time, size and duration, and hides the edit icon.
 */
package com.jalletia.musicEdit.adapter

import android.widget.ImageView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.TimeUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalletia.musicEdit.R
import com.jalletia.musicEdit.bean.MyVideo
import com.jalletia.musicEdit.ext.AppUtil

class MyVideoAdapter : BaseQuickAdapter<MyVideo, BaseViewHolder> {
    constructor() : super(R.layout.item_mine_audio, null)
    constructor(data: ArrayList<MyVideo>) : super(R.layout.item_mine_audio, data)

    override fun convert(holder: BaseViewHolder, item: MyVideo) {
        // Glide loads directly from the video path into the audioImg view.
        Glide.with(context).load(item.path).into(holder.getView<ImageView>(R.id.audioImg))
        // The title comes from the file name in path, since no stored title is read.
        holder.setText(R.id.audioTitle, FileUtils.getFileName(item?.path))
        // modifiedTime is shown as stored, with no fallback to the file's own timestamp.
        holder.setText(R.id.audioTime, TimeUtils.millis2String(item.modifiedTime))
        // A missing file shows a fixed "0.00MB" instead of a size.
        if (FileUtils.isFileExists(item?.path))
            holder.setText(R.id.audioSize, ConvertUtils.byte2FitMemorySize(FileUtils.getFileLength(item.path), 2))
        else
            holder.setText(R.id.audioSize, "0.00MB")
        holder.setText(R.id.audioDuration, AppUtil.formatMillisecond(item.duration))
        // Hides the edit icon in every video row.
        holder.setGone(R.id.iv_edit,true)
    }
}
