package com.jalletia.musicEdit.activity

import android.text.InputType
import android.view.View

import com.afollestad.materialdialogs.MaterialDialog
import com.blankj.utilcode.util.StringUtils
import com.hjq.toast.Toaster
import com.lxj.xpopup.XPopup
import com.jalletia.musicEdit.R
import com.jalletia.musicEdit.base.BaseActivity
import com.jalletia.musicEdit.bean.MyAudio
import com.jalletia.musicEdit.databinding.ActRingSettingBinding
import com.jalletia.musicEdit.db.MyAudioDbTool
import com.jalletia.musicEdit.fragments.AudioPlayFragment
import com.jalletia.musicEdit.utils.CountDownUtil
import com.jalletia.musicEdit.view.popup.ShareFilePopup
import com.mivetec.jar.uitls.MemberSanUtil
import com.mivetec.lib_jar.adv.BannerAdvServer

class RingSettingActivity : BaseActivity<ActRingSettingBinding>() {

    private var titleName = ""

    companion object {
        const val SUFFIX = "audioClipRing"
    }
    private var bannerAdvServer: BannerAdvServer? = null

    private lateinit var audioCompleteFragment: AudioPlayFragment
    private lateinit var myAudio: MyAudio

    override fun getViewBinding(): ActRingSettingBinding {
        return ActRingSettingBinding.inflate(layoutInflater)
    }

    override fun loadView(): Int {
        return R.layout.act_ring_setting;
    }

    override fun initView(v: View?) {
        // The audio comes from the launching intent under "audio_bean". The non-null assertion
        // makes the activity throw at startup if it is absent, and later handlers read myAudio
        // without further checks.
        myAudio = intent.getParcelableExtra("audio_bean")!!
        titleName = StringUtils.getString(R.string.ring_setting)
        mViewBinding.tvTitle.text = titleName
        // The fragment is built from the same MyAudio and kept in a field because the save dialog
        // later hands it the chosen name. commitAllowingStateLoss lets the add go through even
        // after state has been saved.
        audioCompleteFragment = AudioPlayFragment.getInstance(myAudio)
        supportFragmentManager.beginTransaction().add(R.id.audioPlayFrg, audioCompleteFragment)
            .commitAllowingStateLoss()
        // A view holds only one click listener, so whichever is assigned last decides what a tap
        // on ringSettingTv does: this membership-checked lambda or the activity listener set in
        // initListener.
        mViewBinding.ringSettingTv.setOnClickListener {
            if (!MemberSanUtil.isMember()) {
                JumpRecharge()
            } else {
                settingRing(myAudio)
            }
        }

        // The banner is loaded and then shown in the container, and this same instance is released
        // in onDestroy.
        bannerAdvServer = BannerAdvServer(aty)
        bannerAdvServer!!.loadBannerAd()
        bannerAdvServer!!.showBanner(mViewBinding.bannerContainer)

    }

    override fun initListener(v: View?) {
        mViewBinding.ivBack.setOnClickListener(this)
        mViewBinding.ringSettingTv.setOnClickListener(this)
        mViewBinding.saveTv.setOnClickListener(this)
        mViewBinding.shareTv.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (v == mViewBinding.ivBack) {
            finishActivity()
        } else if (v == mViewBinding.ringSettingTv) {
            // isDoubleClick makes rapid repeat taps return early, so the action does not run again
            // for them.
            if (CountDownUtil.isDoubleClick()) {
                return
            }
            settingRing(myAudio)
        } else if (v == mViewBinding.shareTv) {
            if (CountDownUtil.isDoubleClick()) {
                return
            }
            XPopup.Builder(aty).enableDrag(false).isDestroyOnDismiss(true)
                .asCustom(ShareFilePopup(aty, myAudio.data)).show()
        } else if (v == mViewBinding.saveTv) {
            if (CountDownUtil.isDoubleClick()) {
                return
            }
            showSaveDialog()
        }
    }

    //弹出保存窗口
    private fun showSaveDialog() {
        // The default name joins the audio title and the screen title with an underscore; for
        // example, "Song" gives "Song_" followed by the ring-setting string.
        val inputValue = myAudio.title + '_' + titleName
        MaterialDialog.Builder(this)
            .title("请输入文件名称")
            .inputType(InputType.TYPE_CLASS_TEXT)
            .input(null, inputValue) { _, input ->
                if (MyAudioDbTool.isExByTitle(input.toString())) {
                    //已经存在
                    Toaster.show("该名称已经存在")
                    // A name already present in the database only shows a toast, and nothing is
                    // passed on.
                    return@input
                } else {
                    // Any name not found there is handed to the fragment's onRightTitleClick.
                    audioCompleteFragment.onRightTitleClick(input.toString())
                }
            }
            .negativeText("取消")
            .positiveText("确定")
            .show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // bannerAdvServer is assigned only in initView, so this check skips the release when that
        // never ran.
        if (bannerAdvServer != null) {
            bannerAdvServer!!.onDestroy()
        }

    }
}
