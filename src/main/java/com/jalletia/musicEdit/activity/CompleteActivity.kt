/*
 * Shows the result screen after an audio edit. initView reads the edited audio and the operation
 * type from the launching intent, embeds a player fragment for that audio, and loads a banner ad.
 * Each button then does one of three things: it checks membership before setting a ringtone or
 * sharing, it asks for a file name and passes it to the player fragment, or it forwards the same
 * audio to another editing screen. Pressing back always asks for confirmation, and non-members
 * also see their remaining free uses. initView must run before any click is handled, because the
 * lateinit fields are only assigned there.
 */
package com.jalletia.musicEdit.activity

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import android.text.InputType
import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import com.google.gson.Gson
import com.lxj.xpopup.XPopup
import com.jalletia.musicEdit.R
import com.jalletia.musicEdit.base.AppConfig
import com.jalletia.musicEdit.base.BaseActivity
import com.jalletia.musicEdit.bean.MyAudio
import com.jalletia.musicEdit.databinding.ActCompleteBinding
import com.jalletia.musicEdit.ext.AppUtil
import com.jalletia.musicEdit.ext.startActivityData
import com.jalletia.musicEdit.fragments.AudioPlayFragment
import com.jalletia.musicEdit.utils.CountDownUtil
import com.jalletia.musicEdit.utils.LogUtils
import com.jalletia.musicEdit.view.popup.ShareFilePopup
import com.mivetec.jar.uitls.MemberSanUtil
import com.mivetec.lib_jar.adv.BannerAdvServer
import java.io.File

class CompleteActivity : BaseActivity<ActCompleteBinding>(), View.OnClickListener {

    /**
     * Assigned in initView from the "audio_bean" extra, and any read before that throws.
     */
    private lateinit var audioBean: MyAudio
    private lateinit var audioCompleteFragment: AudioPlayFragment
    private var bannerAdvServer: BannerAdvServer?=null
    /**
     * Stays at -1 when the "multiple_choose" extra is absent, and is only used to derive
     * titleName.
     */
    private var audioType = -1
    /**
     * Used both as the header text and as the suffix of the default save name.
     */
    private var titleName = ""

    override fun getViewBinding(): ActCompleteBinding = ActCompleteBinding.inflate(layoutInflater)

    override fun initView(rootView: View) {
        audioType = intent.getIntExtra("multiple_choose", -1)
        // The !! makes the activity crash if it is started without an "audio_bean" extra.
        audioBean = intent.getParcelableExtra<MyAudio>("audio_bean")!!
        val gson = Gson()
        LogUtils.LogShow(gson.toJson(audioBean))
        titleName = AppUtil.audioType2String(audioType)
        mViewBinding.tvTitle.text = titleName

        // Kept in a field so that showSaveDialog can hand the chosen name to this same fragment
        // instance.
        audioCompleteFragment = AudioPlayFragment.getInstance(audioBean)
        supportFragmentManager.beginTransaction()
            .add(R.id.audioPlayFrg, audioCompleteFragment)
            .commitAllowingStateLoss()

        // 加载banner广告
        bannerAdvServer = BannerAdvServer(aty)
        // The server is kept in a field so that onDestroy can release it.
        bannerAdvServer?.loadBannerAd()
        // 显示广告
        bannerAdvServer?.showBanner(mViewBinding.bannerContainer)
    }

    /**
     * All nine views share this one listener, and onClick tells them apart.
     */
    override fun initListener(rootView: View) {
        mViewBinding.ivBack.setOnClickListener(this)
        mViewBinding.ringSettingTv.setOnClickListener(this)
        mViewBinding.shareTv.setOnClickListener(this)
        mViewBinding.saveTv.setOnClickListener(this)
        mViewBinding.clipTv.setOnClickListener(this)
        mViewBinding.spliceTv.setOnClickListener(this)
        mViewBinding.mixTv.setOnClickListener(this)
        mViewBinding.formatTv.setOnClickListener(this)
        mViewBinding.speedTv.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // Each branch is chosen by comparing v with a binding view, so it depends on which view
        // was clicked.
        when (v) {
            mViewBinding.ivBack -> {
                onBackPressed()
            }

            mViewBinding.ringSettingTv -> {
                // Every branch except back returns early when CountDownUtil.isDoubleClick reports
                // a repeated tap.
                if (CountDownUtil.isDoubleClick()) {
                    return
                }
                // Non-members are sent to JumpRecharge, and no ringtone is set.
                if (!MemberSanUtil.isMember()) {
                    JumpRecharge()
                    return
                }
                settingRing(audioBean)
            }

            mViewBinding.shareTv -> {
                if (CountDownUtil.isDoubleClick()) {
                    return
                }
                if (!MemberSanUtil.isMember()) {
                    JumpRecharge()
                    return
                }

                // The popup receives the file path held in audioBean.data, and it is destroyed
                // when dismissed.
                XPopup.Builder(aty).enableDrag(false).isDestroyOnDismiss(true).asCustom(
                    ShareFilePopup(aty, audioBean.data)
                ).show()
            }

            mViewBinding.saveTv -> {
                if (CountDownUtil.isDoubleClick()) {
                    return
                }
                showSaveDialog()
            }

            mViewBinding.clipTv -> {
                if (CountDownUtil.isDoubleClick()) {
                    return
                }
                // The clip screen reads the audio under "audio_bean", while the splice and mix
                // screens use their own keys below.
                startActivityData(this, AudioClipOrRingActivity::class.java) {
                    it.putExtra("multiple_choose", AppConfig.Type.AUDIO_CLIP)
                    it.putExtra("audio_bean", audioBean)
                }
            }

            mViewBinding.spliceTv -> {
                if (CountDownUtil.isDoubleClick()) {
                    return
                }
                startActivityData(this, AudioShowActivity::class.java) {
                    it.putExtra("multiple_choose", AppConfig.Type.AUDIO_SPLICE)
                    it.putExtra("audio_edit_splice", audioBean)
                }
            }

            mViewBinding.mixTv -> {
                if (CountDownUtil.isDoubleClick()) {
                    return
                }
                startActivityData(this, AudioShowActivity::class.java) {
                    it.putExtra("multiple_choose", AppConfig.Type.AUDIO_MIX)
                    it.putExtra("audio_edit_mix", audioBean)
                }
            }

            mViewBinding.formatTv -> {
                if (CountDownUtil.isDoubleClick()) {
                    return
                }
                // The format and speed screens receive only the audio and no "multiple_choose"
                // type.
                startActivityData(this, TypeChangeActivity::class.java) {
                    it.putExtra("audio_bean", audioBean)
                }
            }

            mViewBinding.speedTv -> {
                if (CountDownUtil.isDoubleClick()) {
                    return
                }
                startActivityData(this, ChangeSpeedActivity::class.java) {
                    it.putExtra("audio_bean", audioBean)
                }
            }
        }
    }

    private fun showSaveDialog() {
        // For example, a title of "song" and a titleName of "X" give the prefilled name "song_X".
        val fileName: String = audioBean.title + "_" + titleName

        // The input callback runs on the positive button and passes the typed text to the
        // fragment's onRightTitleClick; the negative button only closes the dialog.
        MaterialDialog.Builder(this)
            .title("请输入文件名称")
            .inputType(InputType.TYPE_CLASS_TEXT)
            .input(null, fileName) { dialog, input ->
                audioCompleteFragment.onRightTitleClick(input.toString())
            }
            .negativeText("取消").positiveText("确定")
            .show()
    }

    /**
     * Replaces the default back behaviour, so the activity closes only through finishActivity once
     * the user confirms.
     */
    override fun onBackPressed() {
        if (MemberSanUtil.isMember()) {
            MaterialDialog.Builder(aty)
                .title("提示")
                .content("您当前制作的音频尚未保存，是否返回上级页面？")
                .negativeText("取消").positiveText("确定")
                .onPositive { dialog, which -> finishActivity() }
                .show()
        } else {
            // For example, a free-use count of 3 gives the title "免费使用次数剩余：3"; the content and
            // buttons match the member branch.
            val title = "免费使用次数剩余：${AppUtil.getFreeUseCount()}"
            MaterialDialog.Builder(aty)
                .title(title)
                .content("您当前制作的音频尚未保存，是否返回上级页面？")
                .negativeText("取消").positiveText("确定")
                .onPositive { dialog, which -> finishActivity() }
                .show()
        }
    }

    /**
     * Looks up the MediaStore row whose DATA column equals the file's absolute path, and inserts a
     * new row when none matches.
     */
    private fun getAudioContentUri(context: Context, audioFile: File): Uri {
        val filePath = audioFile.absolutePath
        val contentResolver = context.contentResolver
        val cursor = contentResolver.query(
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Audio.Media._ID),
            MediaStore.Audio.Media.DATA + "=? ", arrayOf(filePath), null
        )
        var baseUri: Uri? = null
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // _ID is the only projected column, and only the first matching row is used.
                val id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID))
                baseUri = Uri.withAppendedPath(
                    Uri.parse("content://media/external/audio/media"),
                    id.toString() + ""
                )
            }
            // The cursor is closed whether or not a row matched.
            cursor.close()
        }
        // 如果文件不存在媒体数据库
        if (baseUri == null) {
            val values = ContentValues()
            values.put(MediaStore.Audio.Media.DATA, filePath)
            // The new row holds only the DATA path, and insert returns its uri.
            baseUri = context.contentResolver.insert(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values
            )
        }
        return baseUri!!
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the banner that initView created.
        bannerAdvServer?.onDestroy()
    }

    /**
     * The layout resource id reported to the base class.
     */
    override fun loadView(): Int = R.layout.act_complete
}
