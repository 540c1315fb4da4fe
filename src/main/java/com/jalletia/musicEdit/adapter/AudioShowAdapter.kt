/*
 * Binds each MyAudio entry in the audio picker list to a row and sends a tapped entry to the step
 * chosen by the hosting AudioShowActivity's audioType. convert fills the row's image, title,
 * shortened path, date, size and duration, highlights the row at index, and shows a checkbox or an
 * action icon depending on the type. A tap first checks that the file still exists. Files under
 * another app's Android/data folder go through dealFile, which copies them on an IO thread and
 * then calls click. Other files go straight to click, which opens an editor screen, runs an
 * AudioCommand, adds the item to the activity's selection list, or returns the path to the caller.
 */
package com.jalletia.musicEdit.adapter

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatCheckBox
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.TimeUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.toast.Toaster
import com.jalletia.musicEdit.R
import com.jalletia.musicEdit.activity.AudioClipOrRingActivity
import com.jalletia.musicEdit.activity.AudioEffectsActivity
import com.jalletia.musicEdit.activity.AudioShowActivity
import com.jalletia.musicEdit.activity.ChangeSpeedActivity
import com.jalletia.musicEdit.activity.ChangeVoiceActivity
import com.jalletia.musicEdit.activity.FadeInOutActivity
import com.jalletia.musicEdit.activity.TypeChangeActivity
import com.jalletia.musicEdit.activity.VolumeControlActivity
import com.jalletia.musicEdit.base.AppConfig
import com.jalletia.musicEdit.bean.MyAudio
import com.jalletia.musicEdit.event.MessageEvent
import com.jalletia.musicEdit.ext.AppUtil
import com.jalletia.musicEdit.ext.AudioCommand
import com.jalletia.musicEdit.ext.FileUtil
import com.jalletia.musicEdit.ext.dismissLoading
import com.jalletia.musicEdit.ext.launchHmsEditor
import com.jalletia.musicEdit.ext.showLoading
import com.jalletia.musicEdit.ext.startActivityData
import com.jalletia.musicEdit.utils.CountDownUtil
import com.jalletia.musicEdit.utils.FileUriUtils
import com.jalletia.musicEdit.utils.ThreadUtil
import org.greenrobot.eventbus.EventBus

@SuppressLint("NotifyDataSetChanged")
class AudioShowAdapter : BaseQuickAdapter<MyAudio, BaseViewHolder>, LoadMoreModule {

    constructor() : super(R.layout.item_choose_audio)

    constructor(data: ArrayList<MyAudio>) : super(R.layout.item_choose_audio, data)

    /**
     * Starts at -1, so no row is highlighted until notifyIndex sets a position.
     */
    var index = -1 //选中音频列表位置

    /**
     * Refreshes the whole list rather than one item, so the row that lost the highlight is
     * repainted as well as the new one.
     */
    fun notifyIndex(pos: Int) {
        index = pos
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: MyAudio) {
        val view = holder.getView<ImageView>(R.id.audioImg)

        // Only media-library entries load artwork from their own data path; other entries always
        // show the default music icon.
        if (item.isMedia) {
            Glide.with(context).load(item.data)
                .error(R.drawable.icon_music_img).into(view)
        } else {
            Glide.with(context).load(R.drawable.icon_music_img)
                .error(R.drawable.icon_music_img).into(view)
        }
        holder.setText(
            R.id.audioTitle,
            if (item.displayName.isNullOrEmpty()) item.title else item.displayName
        )

        // Shortens paths on shared storage for display, e.g. "<external storage>/Music/a.mp3" is
        // shown as "../Music/a.mp3"; other paths are shown unchanged.
        val path = if (item.data.startsWith(PathUtils.getExternalStoragePath())) {
            item.data.replaceFirst(PathUtils.getExternalStoragePath(), "..")
        } else {
            item.data
        }
        holder.setText(R.id.audioPath, path)

        // Every text view is recoloured on every bind, because recycled views would otherwise keep
        // the accent colour from an earlier highlighted row.
        if (index == holder.adapterPosition) {
            holder.setTextColorRes(R.id.audioTitle, R.color.colorAccent)
            holder.setTextColorRes(R.id.audioTime, R.color.colorAccent)
            holder.setTextColorRes(R.id.audioSize, R.color.colorAccent)
            holder.setTextColorRes(R.id.audioDuration, R.color.colorAccent)
            holder.setTextColorRes(R.id.audioPath, R.color.colorAccent)
        } else {
            holder.setTextColorRes(R.id.audioTitle, R.color.c_262626)
            holder.setTextColorRes(R.id.audioTime, R.color.c_848383)
            holder.setTextColorRes(R.id.audioSize, R.color.c_848383)
            holder.setTextColorRes(R.id.audioDuration, R.color.c_848383)
            holder.setTextColorRes(R.id.audioPath, R.color.color_999999)
        }

        // When the bean has no positive modified time, the file's own last-modified time is read
        // from disk instead.
        if (item.modifiedTime > 0) {
            holder.setText(R.id.audioTime, TimeUtils.millis2String(item.modifiedTime))
        } else {
            holder.setText(
                R.id.audioTime,
                TimeUtils.millis2String(FileUtils.getFileLastModified(item.data))
            )
        }
        // The size falls back to the file length on disk, and shows "0B" when that is also not
        // positive, e.g. for a missing file.
        if (item.size > 0) {
            holder.setText(R.id.audioSize, ConvertUtils.byte2FitMemorySize(item.size, 2))
        } else {
            val size = FileUtils.getFileLength(item.data)
            if (size > 0) {
                holder.setText(
                    R.id.audioSize,
                    ConvertUtils.byte2FitMemorySize(size, 2)
                )
            } else {
                holder.setText(R.id.audioSize, "0B")
            }
        }

        // The duration text is always filled from duration, but it is only shown when realDuration
        // is positive.
        holder.setText(R.id.audioDuration, AppUtil.formatMillisecond(item.duration))
        holder.setVisible(R.id.audioDuration, item.realDuration > 0)

        // 拼接、混音类型显示多选框
        when ((context as AudioShowActivity).audioType) {
            // Multi-select types show the checkbox and hide the action icon; the checked state is
            // restored from item.isChecked on every bind so recycled rows don't keep a stale tick.
            AppConfig.Type.AUDIO_SPLICE, AppConfig.Type.AUDIO_MIX, AppConfig.Type.AUDIO_STEREO_COMPOSE -> {
                holder.setVisible(R.id.cbAudio, true)
                holder.setGone(R.id.ivDo, true)
                val cb = holder.getView<AppCompatCheckBox>(R.id.cbAudio)
                cb.isChecked = item.isChecked
            }
            else -> {
                holder.setGone(R.id.cbAudio, true)
                holder.setVisible(R.id.ivDo, true)
            }
        }

        // A tap on the row has no double-click guard, unlike the action icon below, so fast
        // repeated taps can run click or dealFile more than once.
        holder.getView<View>(R.id.selectLayout).setOnClickListener {
            if (!FileUtils.isFileExists(item.data)) {
                Toaster.show("源文件已被删除，请重新制作。")
                return@setOnClickListener
            }
            // A file in another app's Android/data folder is copied into the sandbox first.
            if (FileUriUtils.isWaiAndroidDataDir(item.data)) dealFile(item, holder.adapterPosition)
            else click(item, holder.adapterPosition)
        }
        holder.getView<ImageView>(R.id.ivDo).setOnClickListener {
            if (CountDownUtil.isDoubleClick()) {
                return@setOnClickListener
            }
            if (!FileUtils.isFileExists(item.data)) {
                Toaster.show("源文件已被删除，请重新制作。")
                return@setOnClickListener
            }
            if (FileUriUtils.isWaiAndroidDataDir(item.data)) dealFile(item, holder.adapterPosition)
            else click(item, holder.adapterPosition)
        }
    }

    @SuppressLint("Recycle")
    private fun dealFile(myAudio: MyAudio, position: Int) {
        showLoading(context, "处理中…")
        // The copy runs off the UI thread; the loading dialog shown above is dismissed in both
        // onSuccess and onFail so it cannot stay on screen.
        ThreadUtil.executeByIo(object : ThreadUtil.SimpleTask<MyAudio>() {
            override fun doInBackground(): MyAudio? {
                // Android/data 下的文件需复制到沙盒中
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q && FileUriUtils.isWaiAndroidDataDir(myAudio.data)) {
                    //外部路径转换成外部URI
                    val wai: Uri = FileUriUtils.changeToUri(myAudio.data)
                    val inputStream = context.contentResolver.openInputStream(wai)
                    // The temp file is named by the current time in milliseconds plus the source
                    // extension, e.g. a ".flac" source gives "<millis>.flac", so repeated copies
                    // don't overwrite each other.
                    val path = FileUtil.createTempFileByName(
                        "${TimeUtils.getNowMills()}.${FileUtils.getFileExtension(myAudio.data)}"
                    )
                    // A copy that fails (or finds no stream) ends in onFail, not at a broken path.
                    check(FileIOUtils.writeFileFromIS(path, inputStream)) { "copy failed: ${myAudio.data}" }
                    // This changes the same MyAudio object that is held in the adapter's list, so
                    // later binds of that row show the temp copy's path.
                    myAudio.data = path
                }
                return myAudio
            }

            // The position captured at tap time is passed on, so the splice and mix branches of
            // click refresh the row that was tapped.
            override fun onSuccess(result: MyAudio) {
                dismissLoading(context)
                click(result, position)
            }

            // On failure only the dialog is dismissed; click is not called, so nothing opens for
            // that file.
            override fun onFail(t: Throwable?) {
                super.onFail(t)
                dismissLoading(context)
            }
        })
    }


    /**
     * Dispatches on the activity's current audioType. Single-file types open an editor activity
     * with the bean under "audio_bean", or run an AudioCommand at once. A type with no branch here
     * does nothing.
     */
    fun click(myAudio: MyAudio, position: Int) {
        when (val audioType = (context as AudioShowActivity).audioType) {
            AppConfig.Type.AUDIO_CLIP, AppConfig.Type.AUDIO_RING -> {
                context.startActivityData(AudioClipOrRingActivity::class.java) {
                    // The clip or ring screen also receives the type under "multiple_choose", so
                    // that one activity can serve both modes.
                    it.putExtra("multiple_choose", (context as AudioShowActivity).audioType)
                    it.putExtra("audio_bean", myAudio)
                }
            }
            AppConfig.Type.AUDIO_SPLICE -> {
                (context as AudioShowActivity).addSpliceList(myAudio)
                // Rebinds only the tapped row, so its checkbox is redrawn from item.isChecked
                // after the activity's list has changed.
                notifyItemChanged(position)
            }
            AppConfig.Type.FADE_IN_OUT -> {
                context.startActivityData(FadeInOutActivity::class.java) {
                    it.putExtra("audio_bean", myAudio)
                }
            }
            AppConfig.Type.AUDIO_CHANGE_SPEED_PITCH -> {
                context.startActivityData(ChangeSpeedActivity::class.java) {
                    it.putExtra("audio_bean", myAudio)
                }
            }
            AppConfig.Type.AUDIO_TYPE_CHANGE -> {
                context.startActivityData(TypeChangeActivity::class.java) {
                    it.putExtra("audio_bean", myAudio)
                }
            }
            AppConfig.Type.AUDIO_MIX -> {
                (context as AudioShowActivity).addMixList(myAudio)
                notifyItemChanged(position)
            }
            // Stereo compose adds to the same mix list as AUDIO_MIX, so both types build their
            // selection in one list.
            AppConfig.Type.AUDIO_STEREO_COMPOSE -> {
                (context as AudioShowActivity).addMixList(myAudio)
                notifyItemChanged(position)
            }
            // Accompaniment extraction and voice separation share one command; audioType is passed
            // so it can tell the two apart.
            AppConfig.Type.AUDIO_EXTRACT_ACCOMPAN, AppConfig.Type.VOICE_SEPARATION -> AudioCommand.audioSeparation(
                context,
                myAudio,
                audioType
            )
            AppConfig.Type.AUDIO_CHANGE_VOICE -> {
                context.startActivityData(ChangeVoiceActivity::class.java) {
                    it.putExtra("audio_bean", myAudio)
                }
            }
            AppConfig.Type.AUDIO_REVERSE -> AudioCommand.reverseAudio(context, myAudio)
            AppConfig.Type.AUDIO_STEREO_SEPARATION -> AudioCommand.stereoSeparation(context, myAudio)
            AppConfig.Type.AUDIO_STEREO_SURROUND -> AudioCommand.stereoSurround(context, myAudio)
            AppConfig.Type.VOLUME_CONTROL -> {
                context.startActivityData(VolumeControlActivity::class.java) {
                    it.putExtra("audio_bean", myAudio)
                }
            }
            AppConfig.Type.AUDIO_DENOISE -> AudioCommand.audioDenoise(context, myAudio)
            AppConfig.Type.START_PRODUCE -> {
                context.launchHmsEditor(myAudio)
            }
            AppConfig.Type.AUDIO_EFFECTS -> {
                context.startActivityData(AudioEffectsActivity::class.java) {
                    it.putExtra("audio_bean", myAudio)
                }
            }
            // Background-music picking sends the path back through an EventBus event instead of an
            // activity result, then closes the picker.
            AppConfig.Type.BG_MUSIC -> {
                // 通知录音页面所选音频路径
                val msg = MessageEvent(MessageEvent.EVENT_SELECT_BG_MUSIC)
                msg.obj = myAudio.data
                EventBus.getDefault().post(msg)
                (context as AudioShowActivity).finish()
            }
            // The caller gets a list holding exactly one path under "audio_path_list", with result
            // code 200.
            AppConfig.Type.HAE_AUDIO -> {
                // 返回所选音频路径给调用方
                val result = arrayListOf(myAudio.data)
                val intent = Intent()
                intent.putExtra("audio_path_list", result)
                (context as AudioShowActivity).setResult(200, intent)
                (context as AudioShowActivity).finish()
            }
        }
    }
}
