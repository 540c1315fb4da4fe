/*
 * Binds online ring or music rows and sends a downloaded row to the edit feature picked by the
 * hosting AudioShowActivity's audioType. convert decides each row's look by checking
 * DownloadDbTool for a record and whether its file still exists. It then shows either a download
 * button, a multi-select checkbox or an action icon. convert also copies the stored path into the
 * bean's savePath, which click later reads to build a MyAudio and dispatch it. The adapter
 * requires its context to be an AudioShowActivity, because both convert and click cast it to that
 * type. Downloads go through a storage-permission check, then requestPermission's callback, then
 * DownloadBgmRun.
 */
package com.jalletia.musicEdit.adapter

import android.content.Intent
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatCheckBox

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.blankj.utilcode.util.FileUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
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
import com.jalletia.musicEdit.bean.DownloadEntity
import com.jalletia.musicEdit.bean.MyAudio
import com.jalletia.musicEdit.bean.RingEntity
import com.jalletia.musicEdit.db.DownloadDbTool
import com.jalletia.musicEdit.event.MessageEvent
import com.jalletia.musicEdit.ext.AudioCommand
import com.jalletia.musicEdit.ext.MediaUtils
import com.jalletia.musicEdit.ext.launchHmsEditor
import com.jalletia.musicEdit.ext.startActivityData
import com.jalletia.musicEdit.server.run.DownloadBgmRun
import com.jalletia.musicEdit.utils.CountDownUtil
import com.jalletia.musicEdit.view.VoisePlayingIcon

import org.greenrobot.eventbus.EventBus

class RingAdapter : BaseQuickAdapter<RingEntity.DataBean, BaseViewHolder>, LoadMoreModule {
    constructor() : super(R.layout.item_ring_online, null)
    constructor(data: ArrayList<RingEntity.DataBean>) : super(
        R.layout.item_ring_online,
        data,
    )

    /**
     * Adapter position of the row shown as playing; -1 matches no position, so no row shows the
     * playing icon.
     */
    var index = -1

    /**
     * Redraws every row, not just the new one, so the previously playing row also drops its icon.
     * For example, notifyIndex(3) makes the fourth row hide its number and animate the playing
     * icon.
     */
    fun notifyIndex(pos: Int) {
        index = pos
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, dataBean: RingEntity.DataBean) {
        // Display numbers are 1-based, so position 0 shows "1".
        holder.setText(R.id.tvNum, (holder.adapterPosition + 1).toString())
        holder.setText(R.id.tvTitle, dataBean.title)
        holder.setText(R.id.tvSinger, dataBean.singer)
        // The playing row swaps its number for the animated icon and is marked selected; every
        // other row is reset, because recycled holders keep their previous state.
        if (index == holder.adapterPosition) {
            holder.setGone(R.id.tvNum, true)
            holder.setVisible(R.id.voisePlayingIcon, true)
            holder.getView<VoisePlayingIcon>(R.id.voisePlayingIcon).start()
            holder.itemView.isSelected = true
        } else {
            holder.setVisible(R.id.tvNum, true)
            holder.setGone(R.id.voisePlayingIcon, true)
            holder.itemView.isSelected = false
        }
        // The progress bar is hidden on every bind, so any rebind clears a download indicator set
        // by the ivDownload click.
        holder.setGone(R.id.progressBar, true)
        // One database lookup per bind; a null result means this id has no download record.
        val entity: DownloadEntity? = DownloadDbTool.queryById(dataBean.id.toLong())
        if (null != entity) {
            if (FileUtils.isFileExists(entity.path)) {
                // savePath is set only here, and only when the file exists, so click relies on the
                // row having been bound with a present file.
                dataBean.savePath = entity.path
                holder.setGone(R.id.ivDownload, true)
                //多选拼接，选择配乐才能看到勾选
                when ((context as AudioShowActivity).audioType) {
                    AppConfig.Type.AUDIO_SPLICE, AppConfig.Type.AUDIO_MIX, AppConfig.Type.AUDIO_STEREO_COMPOSE -> {
                        holder.setVisible(R.id.cbAudio, true)
                        holder.setGone(R.id.ivDo, true)
                        holder.getView<AppCompatCheckBox>(R.id.cbAudio).isChecked =
                            dataBean.isChecked
                    }
                    else -> {
                        holder.setGone(R.id.cbAudio, true)
                        holder.setVisible(R.id.ivDo, true)
                    }
                }
            } else {
                // A record whose file is gone is treated like no download, and the download button
                // is shown again.
                holder.setVisible(R.id.ivDownload, true)
                holder.setGone(R.id.cbAudio, true)
                holder.setGone(R.id.ivDo, true)
            }
        } else {
            holder.setVisible(R.id.ivDownload, true)
            holder.setGone(R.id.cbAudio, true)
            holder.setGone(R.id.ivDo, true)
        }


        // entity is captured at bind time, but the file is checked again at tap time because it
        // may have been deleted since the row was bound.
        holder.getView<View>(R.id.selectLayout).setOnClickListener {
            if (null == entity) {
                return@setOnClickListener
            }
            if (FileUtils.isFileExists(entity.path)) {
                // adapterPosition is read when the tap happens, so it reflects the row's current
                // position rather than its position at bind time.
                click(dataBean, holder.adapterPosition)
            } else {
                Toaster.show("源文件已被删除，请重新制作。")
            }
        }
        holder.getView<ImageView>(R.id.ivDo).setOnClickListener {
            if (null == entity) {
                return@setOnClickListener
            }
            if (FileUtils.isFileExists(entity.path)) {
                click(dataBean, holder.adapterPosition)
            } else {
                Toaster.show("源文件已被删除，请重新制作。")
            }
        }

        holder.getView<ImageView>(R.id.ivDownload).setOnClickListener {
            // Rapid repeat taps are ignored, so one tap cannot start two downloads.
            if (CountDownUtil.isDoubleClick()) return@setOnClickListener
            // 首先检查是否有权限
            if (!XXPermissions.isGranted(context, Permission.Group.STORAGE)) {
                MaterialDialog.Builder(context)
                    .title("权限申请")
                    .content("此功能需要授予存储权限，用于读取和保存音频文件")
                    .cancelable(false)
                    .canceledOnTouchOutside(false)
                    .negativeText("取消")
                    .positiveText("去申请").onPositive { dialog: MaterialDialog?, which: DialogAction? ->
                        requestPermission(
                            Permission.Group.STORAGE,
                            holder, dataBean
                        )
                    }.show()
                return@setOnClickListener
            }

            // The progress bar replaces the download icon before DownloadBgmRun starts.
            holder.setVisible(R.id.progressBar, true)
            holder.setGone(R.id.ivDownload, true)
            DownloadBgmRun(dataBean, holder.adapterPosition).run()
        }
    }

    /**
     * Requests the given permissions and, once they are granted, starts the same download for the
     * row that was tapped.
     */
    private fun requestPermission(
        permis: Array<String>, holder: BaseViewHolder,
        dataBean: RingEntity.DataBean
    ) {
        XXPermissions.with(context)
            .permission(*permis) // 申请多个权限
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: List<String>, all: Boolean) {
                    // The download starts only when every requested permission is granted; a
                    // partial grant does nothing.
                    if (all) {
                        holder.setVisible(R.id.progressBar, true)
                        holder.setGone(R.id.ivDownload, true)
                        DownloadBgmRun(dataBean, holder.adapterPosition).run()
                    }
                }

                override fun onDenied(permissions: List<String>, never: Boolean) {
                    // Only a permanent denial leads to the settings dialog; an ordinary denial
                    // ends silently.
                    if (never) {
                        //如果是被永久拒绝就跳转到应用权限系统设置页面
                        MaterialDialog.Builder(context)
                            .title("权限申请")
                            .content("被永久拒绝授权，请前往设置授予相应权限")
                            .cancelable(false)
                            .canceledOnTouchOutside(false)
                            .negativeText("取消")
                            .positiveText("去设置")
                            .onPositive { dialog: MaterialDialog?, which: DialogAction? ->
                                XXPermissions.startPermissionActivity(
                                    context,
                                    permissions
                                )
                            }.show()
                    }
                }
            })
    }

    /**
     * Builds a MyAudio entirely from savePath, including duration, name and modified time, and
     * marks it as downloaded with aid set to the ring id.
     */
    private fun click(dataBean: RingEntity.DataBean, position: Int) {
        val audio = MyAudio()
        audio.isDownload = true
        audio.aid = dataBean.id.toLong()
        audio.data = dataBean.savePath
        audio.duration = MediaUtils.getDuration(dataBean.savePath).toString()
        audio.title = FileUtils.getFileNameNoExtension(dataBean.savePath)
        audio.displayName =FileUtils.getFileName(dataBean.savePath)
        audio.modifiedTime = FileUtils.getFileLastModified(dataBean.savePath)
        // Dispatch follows the host's audioType; a type not listed here falls through with no
        // action.
        when ((context as AudioShowActivity).audioType) {
            // Sends the single path back to the caller in "audio_path_list" with result code 200,
            // then closes the picker.
            AppConfig.Type.HAE_AUDIO -> {
                val list = arrayListOf(audio.data)
                val intent = Intent()
                intent.putExtra("audio_path_list", list)
                (context as AudioShowActivity).setResult(200, intent)
                (context as AudioShowActivity).finish()
            }

            // Clip and ring share one screen, and the type is passed as "multiple_choose" so that
            // screen can tell them apart.
            AppConfig.Type.AUDIO_CLIP, AppConfig.Type.AUDIO_RING ->
                context.startActivityData(AudioClipOrRingActivity::class.java) {
                    this.putExtra(
                        "multiple_choose",
                        (context as AudioShowActivity).audioType
                    )
                    this.putExtra("audio_bean", audio)
                }

            // Splice adds to the host's list and refreshes only the tapped row.
            AppConfig.Type.AUDIO_SPLICE -> {
                (context as AudioShowActivity).addSpliceList(dataBean, audio)
                notifyItemChanged(position)
            }

            // Mix and compose also add to the host's list but redraw every row.
            AppConfig.Type.AUDIO_MIX, AppConfig.Type.AUDIO_STEREO_COMPOSE -> {
                (context as AudioShowActivity).addMixList(dataBean, audio)
                notifyDataSetChanged()
            }

            AppConfig.Type.AUDIO_TYPE_CHANGE -> context.startActivityData(TypeChangeActivity::class.java) {
                this.putExtra("audio_bean", audio)
            }

            AppConfig.Type.AUDIO_CHANGE_VOICE -> context.startActivityData(ChangeVoiceActivity::class.java) {
                this.putExtra("audio_bean", audio)
            }

            // The AudioCommand branches start processing from here instead of opening an edit
            // screen.
            AppConfig.Type.AUDIO_EXTRACT_ACCOMPAN -> AudioCommand.audioSeparation(context, audio, AppConfig.Type.AUDIO_EXTRACT_ACCOMPAN)
            AppConfig.Type.AUDIO_STEREO_SEPARATION -> AudioCommand.stereoSeparation(context, audio)
            AppConfig.Type.AUDIO_STEREO_SURROUND -> AudioCommand.stereoSurround(context, audio)
            AppConfig.Type.AUDIO_CHANGE_SPEED_PITCH -> context.startActivityData(ChangeSpeedActivity::class.java) {
                this.putExtra("audio_bean", audio)
            }

            AppConfig.Type.FADE_IN_OUT -> context.startActivityData(FadeInOutActivity::class.java) {
                this.putExtra("audio_bean", audio)
            }

            AppConfig.Type.AUDIO_DENOISE -> AudioCommand.audioDenoise(context, audio)
            AppConfig.Type.VOLUME_CONTROL -> context.startActivityData(VolumeControlActivity::class.java) {
                this.putExtra("audio_bean", audio)
            }

            AppConfig.Type.VOICE_SEPARATION ->
                //AI一键人声分离
                AudioCommand.audioSeparation(context, audio, AppConfig.Type.VOICE_SEPARATION)
            AppConfig.Type.AUDIO_REVERSE ->
                //音频逆转
                AudioCommand.reverseAudio(context, audio)

            AppConfig.Type.AUDIO_EFFECTS -> context.startActivityData(AudioEffectsActivity::class.java) {
                this.putExtra("audio_bean", audio)
            }

            // Posts an event carrying the file path and closes the picker instead of returning an
            // activity result.
            AppConfig.Type.BG_MUSIC -> {
                // 把选中的音频路径回传给上一个页面
                val event = MessageEvent(MessageEvent.EVENT_SELECT_BG_MUSIC)
                event.obj = audio.data
                EventBus.getDefault().post(event)
                (context as AudioShowActivity).finish()
            }
            // Hands the audio to launchHmsEditor.
            AppConfig.Type.START_PRODUCE -> launchHmsEditor(context, audio)
        }
    }
}
