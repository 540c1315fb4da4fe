/*
 * The home screen shows a grid of feature tiles and handles an audio file that another app shares
 * in. Each tile tap goes through onClick to generalCheck, which turns a numeric type code into the
 * screen to open, passing the code as the "multiple_choose" extra where one is needed. A shared
 * file takes the path outSideShare, requestPermission, shareOutExport: it is checked for access,
 * copied to the output location on an IO thread, recorded in MyAudioDbTool, and then
 * MineAudioActivity opens. The pending path lives in App.getInstance().mShareOutAudio, which both
 * onGranted and onActivityResult read. When directory access first has to be granted,
 * onActivityResult resumes the export.
 */
package com.jalletia.musicEdit.activity

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.TimeUtils
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.hjq.toast.Toaster
import com.jalletia.musicEdit.App
import com.jalletia.musicEdit.R
import com.jalletia.musicEdit.base.BaseMainActivity
import com.jalletia.musicEdit.bean.MyAudio
import com.jalletia.musicEdit.databinding.ActivityMainBinding
import com.jalletia.musicEdit.db.MyAudioDbTool
import com.jalletia.musicEdit.ext.AppUtil
import com.jalletia.musicEdit.ext.FileUtil
import com.jalletia.musicEdit.ext.MediaUtils
import com.jalletia.musicEdit.ext.dismissLoading
import com.jalletia.musicEdit.ext.showLoading
import com.jalletia.musicEdit.ext.startActivity
import com.jalletia.musicEdit.ext.startActivityData
import com.jalletia.musicEdit.utils.CountDownUtil
import com.jalletia.musicEdit.utils.FileUriUtils
import com.jalletia.musicEdit.utils.ThreadUtil
import com.jalletia.musicEdit.utils.VersionTool
import com.mivetec.jar.code.BaseEvent
import com.mivetec.jar.uitls.LogSanUtils
import com.mivetec.jar.uitls.MemberSanUtil

class MainActivity : BaseMainActivity<ActivityMainBinding>(), View.OnClickListener {
    override fun getViewBinding(): ActivityMainBinding {
        return ActivityMainBinding.inflate(layoutInflater)
    }

    override fun loadView(): Int {
        return R.layout.activity_main
    }

    /**
     * The shared-file check runs here for the launch intent, and onNewIntent repeats it for later
     * intents. The tile layout is changed only for the channels tested below.
     */
    override fun initView(view: View?) {
        mViewBinding.tvTitle.setText(AppUtils.getAppName())
        // vipTip is only hidden, never shown again here, so a member status change takes effect on
        // the next initView.
        if (MemberSanUtil.isMember()) {
            mViewBinding.vipTip.visibility = View.GONE
        }
        outSideShare()
        // For these three channel checks, changeAudioBg and textDubbingBg are hidden.
        // audioEffectsBg then loses its right-to-left constraint and is pinned to the parent's
        // left edge with an 18dp top margin, so it no longer hangs off a view on its right.
        if (AppUtil.isHuaweiChannel() || TextUtils.equals("oppo", AppUtil.getAppChannel()) || TextUtils.equals(
                "yyb",
                AppUtil.getAppChannel()
            )
        ) {
            mViewBinding.changeAudioBg.visibility = View.GONE
            mViewBinding.textDubbingBg.visibility = View.GONE
            // The LayoutParams object returned by the view is edited in place; no new params
            // object is set.
            val params =
                mViewBinding.audioEffectsBg.getLayoutParams() as ConstraintLayout.LayoutParams
            params.rightToLeft = ConstraintLayout.LayoutParams.UNSET
            params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            params.topMargin = SizeUtils.dp2px(18f)
        }
        FileUtil.deleteTempFile()
    }

    /**
     * The flow runs only if AppUtil.isAgreeXieyi passes and the "key_type" extra equals 100. A
     * missing extra reads as 0, so a normal launch does nothing. The file path itself does not
     * come from this intent; it comes from App's mShareOutAudio.
     */
    private fun outSideShare() {
        if (!AppUtil.isAgreeXieyi(aty)) return
        val shareOutType = intent.getIntExtra("key_type", 0)
        LogSanUtils.LogD("shareOutType : " + shareOutType)
        if (shareOutType == 100) {
            requestPermission()
        }
    }

    /**
     * This asks for the storage permission group and then decides whether the shared file can be
     * exported at once or needs directory access first.
     */
    private fun requestPermission() {
        XXPermissions.with(aty)
            .permission(Permission.Group.STORAGE)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                    // A partial grant returns silently, so the export waits until every requested
                    // storage permission is granted.
                    if (!allGranted) {
                        return
                    }
                    val fileUrl: String = App.getInstance().mShareOutAudio
                    //不在其他应用的AndroidData目录下时直接导出
                    if (!FileUriUtils.isWaiAndroidDataDir(fileUrl)) {
                        shareOutExport(fileUrl)
                        return
                    }
                    //11以上相关版本处理
                    if (VersionTool.isAndroid11()) {
                        if (VersionTool.isAndroid13()) {
                            //13
                            val pkg = FileUriUtils.getPackageNameAndroidDataDir(fileUrl)
                            if (!FileUriUtils.canReadDataDir(
                                    aty,
                                    pkg
                                )
                            ) {
                                FileUriUtils.RequestAccessAppDataDir(aty, pkg)
                                return
                            }
                        } else {
                            //12 12以下版本，判断data权限是否开启，如果没有开启，弹窗请求
                            if (!FileUriUtils.isGrantAndroidData(aty)) {
                                FileUriUtils.requestAndroidData(aty)
                                return
                            }
                        }
                    }
                    shareOutExport(fileUrl)
                }

                // Only a permanent denial shows the dialog that leads to the system permission
                // screen. An ordinary denial ends the flow with no message.
                override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
                    if (doNotAskAgain) {
                        MaterialDialog.Builder(aty)
                            .title("权限提示")
                            .content("此功能需要获取存储权限，否则无法正常使用，请前往设置打开")
                            .cancelable(false)
                            .canceledOnTouchOutside(false)
                            .negativeText("取消")
                            .positiveText("去设置")
                            .onPositive { dialog: MaterialDialog?, action: DialogAction? ->
                                XXPermissions.startPermissionActivity(
                                    aty,
                                    permissions
                                )
                            }
                            .show()
                    }
                }
            })
    }

    /**
     * Every tile and both toolbar icons share this activity as their listener, and onClick tells
     * them apart by identity.
     */
    override fun initListener(view: View?) {
        mViewBinding.ivVip.setOnClickListener(this)
        mViewBinding.ivSetting.setOnClickListener(this)
        mViewBinding.musicClipBg.setOnClickListener(this)
        mViewBinding.musicIRingBg.setOnClickListener(this)
        mViewBinding.musicRingBg.setOnClickListener(this)
        mViewBinding.typeChangeBg.setOnClickListener(this)
        mViewBinding.musicSpliceBg.setOnClickListener(this)
        mViewBinding.musicStereoBg.setOnClickListener(this)
        mViewBinding.musicExtractBg.setOnClickListener(this)
        mViewBinding.accompanyExtractBg.setOnClickListener(this)
        mViewBinding.musicMixBg.setOnClickListener(this)
        mViewBinding.musicSpeedBg.setOnClickListener(this)
        mViewBinding.myMusicBg.setOnClickListener(this)
        mViewBinding.fadeBg.setOnClickListener(this)
        mViewBinding.recorderBg.setOnClickListener(this)
        mViewBinding.denoiseBg.setOnClickListener(this)
        mViewBinding.synthesisBg.setOnClickListener(this)
        mViewBinding.volControlBg.setOnClickListener(this)
        mViewBinding.blankAudioBg.setOnClickListener(this)
        mViewBinding.reverseBg.setOnClickListener(this)
        mViewBinding.separationBg.setOnClickListener(this)
        mViewBinding.startBg.setOnClickListener(this)
        mViewBinding.changeAudioBg.setOnClickListener(this)
        mViewBinding.textDubbingBg.setOnClickListener(this)
        mViewBinding.audioEffectsBg.setOnClickListener(this)
    }

    /**
     * The loading overlay shown here is dismissed in both onSuccess and onFail. doInBackground
     * returns null for a failed copy, which onSuccess reports with a toast.
     */
    private fun shareOutExport(path: String) {
        showLoading(this)
        ThreadUtil.executeByIo(object : ThreadUtil.SimpleTask<MyAudio?>() {
            override fun doInBackground(): MyAudio? {
                var srcPath = path
                //当版本大于11的时，进行复制到外部目录
                if (VersionTool.isAndroid11() && FileUriUtils.isWaiAndroidDataDir(path)) {
                    val uri: Uri
                    if (VersionTool.isAndroid13()) {
                        uri =
                            FileUriUtils.changeToUri13(path, FileUriUtils.getPackageNameAndroidDataDir(path))
                    } else {
                        uri = FileUriUtils.changeToUri(path)
                    }
                    val inputStream = contentResolver.openInputStream(uri)
                    val copyFile =
                        FileUtil.createTempAudioFile(TimeUtils.getNowMills().toString() + "." + FileUtils.getFileExtension(path))

                    if (copyFile != null) {
                        // A copy that fails (or finds no stream) is a failed import, like a failed
                        // copy below.
                        if (!FileIOUtils.writeFileFromIS(copyFile, inputStream)) {
                            return null
                        }
                        srcPath = copyFile
                    }
                }
                // The name takes its base from the original path and its extension from srcPath.
                // For example, ".../song.mp3" copied to "<millis>.mp3" gives "song.mp3", which is
                // passed to MyAudioDbTool.setReleaseNames; that call's result is the final name.
                val extension = FileUtils.getFileExtension(srcPath)
                //文件名取原路径，扩展名取实际复制的文件
                val fileName =
                    MyAudioDbTool.setReleaseNames(FileUtils.getFileNameNoExtension(path) + "." + extension)
                val outPutFile = FileUtil.getOutPutFile(fileName)
                // A failed copy returns null, which leaves nothing recorded in the database.
                val isCopy = FileUtils.copy(srcPath, outPutFile)
                if (!isCopy) {
                    return null
                }
                // The record is filled from the copied output file, not the source. Duration is
                // stored as the string form of MediaUtils.getDuration. The media scan is requested
                // before MyAudioDbTool.add stores the entry.
                val audio = MyAudio()
                audio.setData(outPutFile)
                FileUtils.notifySystemToScan(audio.getData())
                audio.displayName = FileUtils.getFileName(audio.getData())
                audio.title = FileUtils.getFileNameNoExtension(audio.getData())
                audio.duration = MediaUtils.getDuration(audio.getData()).toString()
                audio.modifiedTime = FileUtils.getFileLastModified(audio.getData())
                MyAudioDbTool.add(audio)
                return audio
            }

            // A non-null result opens the user's audio list, where the new entry is expected to
            // appear. A null result means the export failed.
            override fun onSuccess(audio: MyAudio?) {
                dismissLoading(this@MainActivity)
                if (audio != null) {
                    startActivity(this@MainActivity, MineAudioActivity::class.java)
                } else {
                    Toaster.show("操作失败")
                }
            }

            // super.onFail runs first, then the overlay is dismissed, so a thrown error never
            // leaves the loading state showing.
            override fun onFail(t: Throwable) {
                super.onFail(t)
                dismissLoading(this@MainActivity)
                Toaster.show("操作失败")
            }
        })
    }

    /**
     * ivVip and ivSetting run their own double-click check. ivVip also needs the isAgreeXieyi
     * check before JumpRecharge, while settings opens without it. Every other tile only picks a
     * type code and leaves both checks to generalCheck.
     */
    override fun onClick(v: View?) {
        if (v === mViewBinding.ivVip) {
            if (CountDownUtil.isDoubleClick()) return
            //检查是否同意协议
            if (!AppUtil.isAgreeXieyi(aty)) return
            JumpRecharge()
        } else if (v === mViewBinding.ivSetting) {
            if (CountDownUtil.isDoubleClick()) return
            startActivity(aty, SettingActivity::class.java)
        } else if (v === mViewBinding.startBg) {
            generalCheck(200)
        } else if (v === mViewBinding.musicClipBg) {
            //音频裁剪
            generalCheck(1)
        } else if (v === mViewBinding.musicIRingBg) {
            //ios铃声
            generalCheck(301)
        } else if (v === mViewBinding.musicRingBg) {
            //安卓铃声
            generalCheck(5)
        } else if (v === mViewBinding.typeChangeBg) {
            //格式转换
            generalCheck(4)
        } else if (v === mViewBinding.musicSpliceBg) {
            //音频拼接
            generalCheck(2)
        } else if (v === mViewBinding.musicStereoBg) {
            //音频声道
            generalCheck(300)
        } else if (v === mViewBinding.musicExtractBg) {
            //音频提取
            generalCheck(11)
        } else if (v === mViewBinding.accompanyExtractBg) {
            //音频分轨
            generalCheck(7)
        } else if (v === mViewBinding.separationBg) {
            //音频分离人声
            generalCheck(19)
        } else if (v === mViewBinding.musicMixBg) {
            //音频混合
            generalCheck(3)
        } else if (v === mViewBinding.musicSpeedBg) {
            //录音变速
            generalCheck(12)
        } else if (v === mViewBinding.fadeBg) {
            //音频淡入淡出
            generalCheck(13)
        } else if (v === mViewBinding.recorderBg) {
            //录音
            generalCheck(14)
        } else if (v === mViewBinding.denoiseBg) {
            //人声降噪
            generalCheck(15)
        } else if (v === mViewBinding.synthesisBg) {
            //音频合成
            generalCheck(16)
        } else if (v === mViewBinding.volControlBg) {
            //音量调节
            generalCheck(17)
        } else if (v === mViewBinding.blankAudioBg) {
            //插入空白
            generalCheck(18)
        } else if (v === mViewBinding.reverseBg) {
            //音频反转
            generalCheck(20)
        } else if (v === mViewBinding.changeAudioBg) {
            //AI变音色/变身
            generalCheck(6)
        } else if (v === mViewBinding.textDubbingBg) {
            //文字配音
            generalCheck(21)
        } else if (v === mViewBinding.audioEffectsBg) {
            //AI 音频美化
            generalCheck(22)
        } else if (v === mViewBinding.myMusicBg) {
            //我的音乐
            generalCheck(0)
        }
    }

    /**
     * A double click or a failed isAgreeXieyi check drops the tap before any routing. Codes 11 and
     * 16 open VideoListActivity. Codes 0, 14, 18, 21 and 301 open fixed screens, and 300 opens the
     * stereo dialog. Any other code, including 200 from startBg, opens AudioShowActivity with
     * "multiple_choose" set to the code. For example, musicClipBg passes 1, which reaches the else
     * branch, so AudioShowActivity receives multiple_choose=1.
     */
    private fun generalCheck(type: Int) {
        if (CountDownUtil.isDoubleClick()) return
        //检查是否同意协议
        if (!AppUtil.isAgreeXieyi(aty)) return
        if (type == 0) {
            startActivity(this, MineAudioActivity::class.java)
        } else if (type == 11 || type == 16) {
            //音频提取/音频合成  //视频选择
            startActivityData(
                this,
                VideoListActivity::class.java, { it: Intent ->
                    it.putExtra(
                        "multiple_choose",
                        type
                    )
                })
        } else if (type == 14) {
            //录音
            startActivity(this, RecorderActivity::class.java)
        } else if (type == 18) {
            //插入空白 //空白音频
            startActivity(this, BlankAudioActivity::class.java)
        } else if (type == 21) {
            //文字配音
            startActivity(this, TextDubbingActivity::class.java)
        } else if (type == 300) {
            //立体声弹窗
            showStereoDialog()
        } else if (type == 301) {
            //ios铃声
            startActivity(this, IringWebActivity::class.java)
        } else {
            //其他类型 //音频选择
            startActivityData(
                this,
                AudioShowActivity::class.java,
                { it: Intent ->
                    it.putExtra(
                        "multiple_choose",
                        type
                    )
                })
        }
    }

    /**
     * List positions 0, 1 and 2 call generalCheck with 8, 9 and 10, none of which has its own
     * branch, so each opens AudioShowActivity with that code. Any other position is ignored.
     */
    private fun showStereoDialog() {
        MaterialDialog.Builder(this)
            .title("立体声")
            .items(R.array.stereo_items)
            .itemsCallback { dialog: MaterialDialog?, itemView: View?, position: Int, text: CharSequence? ->
                when (position) {
                    0 -> {
                        generalCheck(8)
                    }

                    1 -> {
                        generalCheck(9)
                    }

                    2 -> {
                        generalCheck(10)
                    }
                }
            }
            .show()
    }

    /**
     * In the foreground every event reaches the base class. In the background, only a BaseEvent
     * whose data is not "notifity_login" is passed on; a BaseEvent carrying that data, and any
     * event that is not a BaseEvent, are dropped.
     */
    override fun eventUpdate(event: Any?) {
        if (!AppUtil.isForeground(aty)) {
            //不在前台时忽略登录通知
            if (event is BaseEvent) {
                if (!TextUtils.equals(event.getData() as CharSequence?, "notifity_login")) {
                    super.eventUpdate(event)
                }
            }
        } else {
            super.eventUpdate(event)
        }
    }

    /**
     * setIntent must come before outSideShare, because outSideShare reads "key_type" from the
     * activity's current intent. Without it, the launch intent's extras would be checked again.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        outSideShare()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for FileUriUtils.REQUEST_CODE with a returned Uri resumes the
        // export. The Uri grant is persisted for read and write before the pending file in App's
        // mShareOutAudio is exported again.
        if (requestCode == FileUriUtils.REQUEST_CODE && resultCode == RESULT_OK) {
            if (data != null) {
                contentResolver.takePersistableUriPermission(
                    data.data!!,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                            or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                )
                //导出文件
                val fileUrl: String = App.getInstance().mShareOutAudio
                // The export is resumed directly, without going back through requestPermission or
                // its directory checks.
                shareOutExport(fileUrl)
            }
        }
    }

    override fun isStatusBarVisible(): Boolean {
        return false
    }
}
