/*
 * Binds a list of VideoInfo items into item_video_list rows, loading a thumbnail from each item's
 * path with Glide and showing name, last-modified time, size and duration. The single choice lives
 * in index: setting it rebinds every row, and a row's checkbox is checked only when index equals
 * that row's adapter position.
 */
package com.jalletia.musicEdit.adapter

import android.widget.ImageView
import androidx.appcompat.widget.AppCompatCheckBox
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.TimeUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalletia.musicEdit.R
import com.jalletia.musicEdit.bean.VideoInfo
import com.jalletia.musicEdit.ext.AppUtil

class VideoListAdapter : BaseQuickAdapter<VideoInfo, BaseViewHolder>,
    LoadMoreModule {

    /**
     * Holds the checked row position; the default -1 is not a row position, so nothing starts
     * checked. The setter rebinds the whole list so the old row unchecks as the new one checks.
     */
    var index = -1
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    constructor() : super(R.layout.item_video_list)
    constructor(data: ArrayList<VideoInfo>) : super(R.layout.item_video_list,data)

    override fun convert(holder: BaseViewHolder, item: VideoInfo) {
        Glide.with(context).load(item.path).into(holder.getView<ImageView>(R.id.audioImg))
        holder.setText(R.id.audioTitle, item.name)
        holder.setText(
            R.id.audioTime,
            TimeUtils.millis2String(FileUtils.getFileLastModified(item.path))
        )
        // Prefers the stored size; when it is zero or less, the file length on disk is read, and a
        // length of zero or less shows 0B.
        if (item.size > 0) {
            holder.setText(
                R.id.audioSize,
                ConvertUtils.byte2FitMemorySize(item.size, 2)
            )
        } else {
            if (FileUtils.getFileLength(item.path) > 0) {
                holder.setText(
                    R.id.audioSize,
                    ConvertUtils.byte2FitMemorySize(FileUtils.getFileLength(item.path), 2)
                )
            } else {
                holder.setText(R.id.audioSize, "0B")
            }
        }


        holder.setText(
            R.id.audioDuration,
            AppUtil.formatMillisecond(item.duration.toString())
        )

        var cbAudio = holder.getView<AppCompatCheckBox>(R.id.cbAudio)
        cbAudio.isChecked = index == holder.adapterPosition
    }
}
