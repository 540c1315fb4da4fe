/*
 * Shows a list of MyAudio files and turns a tap on a row into the next step for the hosting
 * screen's audioType. Each row shows a name, a path shortened against external storage, a size and
 * a duration, plus either a checkbox (splice, mix and stereo compose) or an action icon. Tapping
 * the row body calls click directly. Tapping the icon goes through dealFile, which may first copy
 * the file on an IO thread and then calls click. convert and click both read audioType by casting
 * context to SearchAppMusicActivity, so the adapter needs that activity as its host.
 */
package com.jalletia.musicEdit.adapter

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatCheckBox
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PathUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.toast.Toaster
import com.jalletia.musicEdit.R
import com.jalletia.musicEdit.activity.AudioClipOrRingActivity
import com.jalletia.musicEdit.activity.AudioEffectsActivity
import com.jalletia.musicEdit.activity.AudioShowActivity
import com.jalletia.musicEdit.activity.ChangeSpeedActivity
import com.jalletia.musicEdit.activity.ChangeVoiceActivity
import com.jalletia.musicEdit.activity.FadeInOutActivity
import com.jalletia.musicEdit.activity.SearchAppMusicActivity
import com.jalletia.musicEdit.activity.TypeChangeActivity
import com.jalletia.musicEdit.activity.VolumeControlActivity
import com.jalletia.musicEdit.base.AppConfig
import com.jalletia.musicEdit.bean.MyAudio
import com.jalletia.musicEdit.event.MessageEvent
import com.jalletia.musicEdit.ext.AppUtil
import com.jalletia.musicEdit.ext.AudioCommand
import com.jalletia.musicEdit.ext.launchHmsEditor
import com.jalletia.musicEdit.ext.loadPic
import com.jalletia.musicEdit.ext.showLoading
import com.jalletia.musicEdit.ext.dismissLoading
import com.jalletia.musicEdit.ext.startActivityData
import com.jalletia.musicEdit.utils.ThreadUtil
import com.jalletia.musicEdit.ext.FileUtil
import com.jalletia.musicEdit.utils.FileUriUtils
import com.jalletia.musicEdit.utils.VersionTool
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.TimeUtils
import org.greenrobot.eventbus.EventBus

class SearchAppMusicAdapter : BaseQuickAdapter<MyAudio, BaseViewHolder> {

    constructor() : super(R.layout.item_choose_audio)

    constructor(data: ArrayList<MyAudio>) : super(R.layout.item_choose_audio, data)

    /**
     * Adapter position of the highlighted row, where -1 means no row is highlighted; convert
     * compares it with holder.adapterPosition to choose accent or grey text colors.
     */
    var index = -1

    /**
     * Rebinds every row, so both the previously highlighted row and the new one get their colors
     * redrawn.
     */
    fun notifyIndex(pos: Int) {
        index = pos
        notifyDataSetChanged()
    }

    fun removeAll() {
        data.clear()
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: MyAudio) {
        // When there is no thumb, the ImageView is left as it is here.
        if (item.thumb != null) {
            val imageView = holder.getView<ImageView>(R.id.audioImg)
            context.loadPic(item.thumb, imageView, R.drawable.logo)
        }
        // Falls back to title when displayName is null or empty.
        holder.setText(
            R.id.audioTitle,
            if (item.displayName.isNullOrEmpty()) item.title else item.displayName
        )
        // Paths under external storage show that root replaced by "..", e.g. with a root of
        // /storage/emulated/0, /storage/emulated/0/Music/a.mp3 becomes ../Music/a.mp3; any other
        // path is shown in full.
        holder.setText(
            R.id.audioPath,
            if (item.data.startsWith(PathUtils.getExternalStoragePath())) item.data.replaceFirst(
                PathUtils.getExternalStoragePath(), ".."
            ) else item.data
        )
        // Colors are set in both branches because recycled holders keep whatever colors the
        // previous row left.
        if (index == holder.adapterPosition) {
            holder.setTextColorRes(R.id.audioTitle, R.color.colorAccent)
            holder.setTextColorRes(R.id.audioTime, R.color.colorAccent)
            holder.setTextColorRes(R.id.audioSize, R.color.colorAccent)
            holder.setTextColorRes(R.id.audioDuration, R.color.colorAccent)
        } else {
            holder.setTextColorRes(R.id.audioTitle, R.color.c_262626)
            holder.setTextColorRes(R.id.audioTime, R.color.c_848383)
            holder.setTextColorRes(R.id.audioSize, R.color.c_848383)
            holder.setTextColorRes(R.id.audioDuration, R.color.c_848383)
        }
        // The item's own size is used when positive, otherwise the length of the file on disk; if
        // that is not positive either, the row reads 0B. The precision of 2 gives two decimals in
        // the unit that fits.
        if (item.size > 0) {
            holder.setText(
                R.id.audioSize,
                ConvertUtils.byte2FitMemorySize(item.size, 2)
            )
        } else {
            // This file length lookup runs on the UI thread during binding.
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
        // The duration view is hidden first and shown only when there is duration text, so a
        // recycled row never shows an old duration.
        holder.setGone(R.id.audioDuration, true)
        if (!TextUtils.isEmpty(item.duration)) {
            holder.setVisible(R.id.audioDuration, true)
            holder.setText(
                R.id.audioDuration, AppUtil.formatMillisecond(item.duration.toString())
            )
        }
        //处理一下多选
        val audioType = (context as SearchAppMusicActivity).audioType
        // Multi-select types show the checkbox set from item.isChecked and hide the action icon;
        // this adapter attaches no listener to the checkbox itself.
        if (audioType == AppConfig.Type.AUDIO_SPLICE
            || audioType == AppConfig.Type.AUDIO_MIX
            || audioType == AppConfig.Type.AUDIO_STEREO_COMPOSE
        ) {
            holder.setVisible(R.id.cbAudio, true)
            holder.setGone(R.id.ivDo, true)
            val cbAudio = holder.getView<AppCompatCheckBox>(R.id.cbAudio)
            cbAudio.isChecked = item.isChecked
        } else {
            holder.setGone(R.id.cbAudio, true)
            holder.setVisible(R.id.ivDo, true)
        }
        // Both tap paths check that the file still exists and show a toast instead of going on
        // when it is gone.
        holder.getView<View>(R.id.selectLayout).setOnClickListener {
            if (!FileUtils.isFileExists(item.data)) {
                Toaster.show("源文件已被删除，请重新制作。")
            } else {
                click(item)
            }
        }
        // The icon path goes through dealFile, which may replace the file with a local copy before
        // click runs.
        holder.getView<ImageView>(R.id.ivDo).setOnClickListener {
            if (!FileUtils.isFileExists(item.data)) {
                Toaster.show("源文件已被删除，请重新制作。")
            } else {
                dealFile(item)
            }
        }
    }

    /**
     * Shows a loading dialog and prepares the file on an IO thread. On success it dismisses the
     * dialog and calls click with the result; on failure it only dismisses the dialog, so click is
     * not reached.
     */
    private fun dealFile(myAudio: MyAudio) {
        context.showLoading("处理中…")
        ThreadUtil.executeByIo(object : ThreadUtil.SimpleTask<MyAudio>() {
            override fun doInBackground(): MyAudio {
                //android11、12,13需要特殊操作一下，把可读写文件复制到内部存储
                if (VersionTool.isAndroid11()
                    && FileUriUtils.isWaiAndroidDataDir(myAudio.data)
                ) {
                    // On Android 13 the uri is built from the path and a package name chosen by
                    // isDataQqDir; on 11 and 12 changeToUri is used.
                    val uri: Uri = if (VersionTool.isAndroid13()) {
                        if (FileUriUtils.isDataQqDir(myAudio.data)) {
                            FileUriUtils.changeToUri13(myAudio.data, "com.tencent.mobileqq")
                        } else {
                            FileUriUtils.changeToUri13(myAudio.data, "com.tencent.mm")
                        }
                    } else {
                        FileUriUtils.changeToUri(myAudio.data)
                    }
                    val inputStream = context.contentResolver.openInputStream(uri)
                    // The temp copy is named from the current millisecond count plus the source
                    // file's extension, so a .mp3 stays a .mp3.
                    val saveFile = FileUtil.createTempFileByName(
                        TimeUtils.getNowMills().toString() + "." + FileUtils.getFileExtension(
                            myAudio.data
                        )
                    )
                    // A failed copy throws, so onFail runs instead of keeping a broken path.
                    check(FileIOUtils.writeFileFromIS(saveFile, inputStream)) { "copy failed: ${myAudio.data}" }
                    // This changes the same MyAudio object the list holds, so the row also points
                    // at the copy from now on.
                    myAudio.data = saveFile
                }
                // Items outside the checked directory, or on versions before Android 11, are
                // returned unchanged.
                return myAudio
            }

            override fun onSuccess(result: MyAudio) {
                context.dismissLoading()
                click(result)
            }

            override fun onFail(t: Throwable) {
                super.onFail(t)
                context.dismissLoading()
            }
        })
    }

    //按页面的音频类型分发处理
    fun click(myAudio: MyAudio) {
        // Dispatches on the host's audioType. Single-file tools open an editor screen with the
        // item under audio_bean, AudioCommand tools start directly, and multi-select types add the
        // item to one of the activity's lists and redraw. Any type not listed here does nothing.
        when ((context as SearchAppMusicActivity).audioType) {
            AppConfig.Type.FADE_IN_OUT -> {
                startActivityData(context, FadeInOutActivity::class.java) {
                    putExtra("audio_bean", myAudio)
                }
            }

            AppConfig.Type.VOICE_SEPARATION -> {
                AudioCommand.audioSeparation(context, myAudio, AppConfig.Type.VOICE_SEPARATION)
            }

            AppConfig.Type.AUDIO_EXTRACT_ACCOMPAN -> {
                AudioCommand.audioSeparation(context, myAudio, AppConfig.Type.AUDIO_EXTRACT_ACCOMPAN)
            }

            AppConfig.Type.AUDIO_CHANGE_SPEED_PITCH -> {
                startActivityData(context, ChangeSpeedActivity::class.java) {
                    putExtra("audio_bean", myAudio)
                }
            }

            AppConfig.Type.AUDIO_EFFECTS -> {
                startActivityData(context, AudioEffectsActivity::class.java) {
                    putExtra("audio_bean", myAudio)
                }
            }

            AppConfig.Type.AUDIO_TYPE_CHANGE -> {
                startActivityData(context, TypeChangeActivity::class.java) {
                    putExtra("audio_bean", myAudio)
                }
            }

            AppConfig.Type.VOLUME_CONTROL -> {
                startActivityData(context, VolumeControlActivity::class.java) {
                    putExtra("audio_bean", myAudio)
                }
            }

            // Clip and ring open the same screen; the current type is passed under the
            // multiple_choose key.
            AppConfig.Type.AUDIO_CLIP, AppConfig.Type.AUDIO_RING -> {
                startActivityData(context, AudioClipOrRingActivity::class.java) {
                    putExtra(
                        "multiple_choose",
                        (context as SearchAppMusicActivity).audioType
                    )
                    putExtra("audio_bean", myAudio)
                }
            }

            AppConfig.Type.AUDIO_SPLICE -> {
                (context as SearchAppMusicActivity).addSpliceList(myAudio)
                // Redraws every row after the activity's splice list has changed.
                notifyDataSetChanged()
            }

            AppConfig.Type.AUDIO_MIX -> {
                (context as SearchAppMusicActivity).addMixList(myAudio)
                // Redraws every row after the activity's mix list has changed.
                notifyDataSetChanged()
            }

            AppConfig.Type.AUDIO_CHANGE_VOICE -> {
                startActivityData(context, ChangeVoiceActivity::class.java) {
                    putExtra("audio_bean", myAudio)
                }
            }

            AppConfig.Type.AUDIO_REVERSE -> {
                AudioCommand.reverseAudio(context, myAudio)
            }

            AppConfig.Type.AUDIO_STEREO_COMPOSE -> {
                (context as SearchAppMusicActivity).addMixList(myAudio)
                notifyDataSetChanged()
            }

            // Hands the path back through an EVENT_SELECT_BG_MUSIC event, then closes this screen
            // and the pick screen beneath it.
            AppConfig.Type.BG_MUSIC -> {
                val event = MessageEvent(MessageEvent.EVENT_SELECT_BG_MUSIC)
                event.obj = myAudio.data
                EventBus.getDefault().post(event)
                ActivityUtils.finishActivity(AudioShowActivity::class.java)
                ActivityUtils.finishActivity(SearchAppMusicActivity::class.java)
            }

            AppConfig.Type.AUDIO_DENOISE -> {
                // Denoise, stereo separation and surround each hand the item straight to
                // AudioCommand, with no screen opened here.
                AudioCommand.audioDenoise(context, myAudio)
            }

            AppConfig.Type.AUDIO_STEREO_SEPARATION -> {
                AudioCommand.stereoSeparation(context, myAudio)

            }

            AppConfig.Type.AUDIO_STEREO_SURROUND -> {
                AudioCommand.stereoSurround(context, myAudio)
            }

            AppConfig.Type.START_PRODUCE -> {
                // Passes the item to the editor launched by launchHmsEditor.
                context.launchHmsEditor(myAudio)
            }

            AppConfig.Type.HAE_AUDIO -> {
                // Returns a one-element path list under audio_path_list with result code 200, then
                // closes that screen.
                val list = arrayListOf<String>()
                list.add(myAudio.data)
                val intent = Intent()
                intent.putExtra("audio_path_list", list)
                (context as AudioShowActivity).setResult(200, intent)
                (context as AudioShowActivity).finish()

            }
        }
    }
}
