/*
 * Lists audio files that MediaUtils finds for the source given by the "search_type" extra, plays
 * one file at a time as a preview, and in splice or mix mode toggles rows in selection lists held
 * on App. initView reads the extras and sets up the title, the next button and the list. initData
 * then either calls getAudio or, for WX/QQ sources on Android 11 and later, asks for data-folder
 * access and waits for onActivityResult. getAudio loads rows on the IO dispatcher, marks ones
 * already selected through refreshList, and hands them to the adapter on Main. The click handler
 * and the player listener share playIndex to keep the highlighted row in step with playback.
 */
package com.jalletia.musicEdit.activity

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.FileUtils
import com.hjq.toast.Toaster
import com.jalletia.musicEdit.App
import com.jalletia.musicEdit.R
import com.jalletia.musicEdit.base.AppConfig
import com.jalletia.musicEdit.adapter.SearchAppMusicAdapter
import com.jalletia.musicEdit.base.BaseActivity
import com.jalletia.musicEdit.bean.MyAudio
import com.jalletia.musicEdit.databinding.ActivitySearchAppMusicBinding
import com.jalletia.musicEdit.event.MessageEvent
import com.jalletia.musicEdit.ext.MediaUtils
import com.jalletia.musicEdit.ext.mutilRightClick
import com.jalletia.musicEdit.utils.CountDownUtil
import com.jalletia.musicEdit.utils.FileUriUtils
import com.jalletia.musicEdit.utils.MediaPlayerUtils
import com.jalletia.musicEdit.utils.VersionTool
import com.jalletia.musicEdit.view.LinearDividerDecoration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

/**
 * 第三方App音频选择界面
 */
class SearchAppMusicActivity : BaseActivity<ActivitySearchAppMusicBinding>() {
    private val mAdapter: SearchAppMusicAdapter by lazy { SearchAppMusicAdapter() }
    /**
     * Read from the "multiple_choose" extra, with -1 when absent. It is matched against the
     * AppConfig.Type constants to decide button visibility, the selection count and which rows
     * refreshList marks.
     */
    var audioType = -1
    private var searchType = -1
    /**
     * The adapter position last chosen for playback. onPrepared reads it to highlight the row, so
     * it must be set before prePlayer is called.
     */
    private var playIndex = 0
    /**
     * One player serves the whole screen, so starting a preview always stops the one before it.
     */
    private val mMediaPlayerUtils = MediaPlayerUtils()
    override fun getViewBinding(): ActivitySearchAppMusicBinding {
        return ActivitySearchAppMusicBinding.inflate(layoutInflater)
    }

    override fun initView(view: View?) {
        //是否多选，单选截取
        audioType = intent.getIntExtra("multiple_choose", -1)
        searchType = intent.getIntExtra("search_type", -1)
        //根据类型，切换不同的页面title
        when (searchType) {
            1 -> {
                mViewBinding.tvTitle.setText(R.string.search_app_music_1)
            }

            2 -> {
                mViewBinding.tvTitle.setText(R.string.search_app_music_2)
            }

            3 -> {
                mViewBinding.tvTitle.setText(R.string.search_app_music_3)
            }

            4 -> {
                mViewBinding.tvTitle.setText(R.string.search_app_music_4)
            }

            5 -> {
                mViewBinding.tvTitle.setText(R.string.search_app_music_5)
            }

            6 -> {
                mViewBinding.tvTitle.setText(R.string.search_app_music_6)
            }

            7 -> {
                mViewBinding.tvTitle.setText(R.string.search_app_music_7)
            }

            8 -> {
                mViewBinding.tvTitle.setText(R.string.search_app_music_8)
            }

            9 -> {
                mViewBinding.tvTitle.setText(R.string.search_app_music_9)
            }
        }
        //多选 单选，针对不同type，展示底部数据
        mViewBinding.tvRight.setText(R.string.next)
        visiblyRightTxt(audioType)
        mViewBinding.recylerView.layoutManager = LinearLayoutManager(aty)
        mViewBinding.recylerView.addItemDecoration(LinearDividerDecoration(aty))
        mViewBinding.recylerView.adapter = mAdapter
        mAdapter.setEmptyView(R.layout.view_loading)
        // Restores the count from the App-wide lists, so selections made earlier show on the
        // button. Other modes keep the plain "next" text set above.
        when (audioType) {
            // 切割
            AppConfig.Type.AUDIO_SPLICE -> {
                setRightTxtNum(App.getInstance().checkSpliceList.size)
            }
            // 混合
            AppConfig.Type.AUDIO_MIX -> {
                setRightTxtNum(App.getInstance().checkMixList.size)
            }
        }

    }

    override fun initData() {
        // 微信、QQ
        if (searchType == MediaUtils.Type.WX_FILE || searchType == MediaUtils.Type.QQ_FILE) {
            // 检测所需要的Data目录授权之后再调用
            if (VersionTool.isAndroid11()) {
                if (VersionTool.isAndroid13()) {
                    val pck =
                        if (searchType == MediaUtils.Type.QQ_FILE) "com.tencent.mobileqq" else "com.tencent.mm"
                    // On Android 13 and later, access is checked for the chosen package's data
                    // folder.
                    if (!FileUriUtils.canReadDataDir(aty, pck)) {
                        // 没有读取权限就去申请
                        FileUriUtils.RequestAccessAppDataDir(aty, pck)
                        // Loading stops here. getAudio runs again from onActivityResult (request
                        // FileUriUtils.REQUEST_CODE) only once the grant comes back as RESULT_OK.
                        return
                    }
                } else {
                    // On Android 11 and 12, access to the whole Android/data folder is checked.
                    if (!FileUriUtils.isGrantAndroidData(aty)) {
                        // 访问Android/data/
                        FileUriUtils.requestAndroidData(aty)
                        // Loading stops here until the permission flow returns.
                        return
                    }
                }
            }
        }
        // Reached for non-WX/QQ sources, below Android 11, or once access is already held.
        getAudio()
    }

    private fun visiblyRightTxt(audioType: Int) {
        // The "next" button only exists for splice, mix and stereo compose. Every other type
        // hides it.
        if (audioType == AppConfig.Type.AUDIO_SPLICE || audioType == AppConfig.Type.AUDIO_MIX ||
            audioType == AppConfig.Type.AUDIO_STEREO_COMPOSE
        ) {
            mViewBinding.tvRight.visibility = View.VISIBLE
        } else {
            mViewBinding.tvRight.visibility = View.GONE
        }
    }

    /**
     * 设置底部已选的数量
     */
    fun setRightTxtNum(number: Int) {
        // Zero disables the button, so the user cannot continue with nothing selected. With 3
        // selected, the button reads the "next" string followed by "(3)" and is enabled.
        if (number == 0) {
            mViewBinding.tvRight.setText(getString(R.string.next))
            mViewBinding.tvRight.isEnabled = false
        } else {
            mViewBinding.tvRight.setText(getString(R.string.next) + "(" + number + ")")
            mViewBinding.tvRight.isEnabled = true
        }
    }

    override fun initListener(view: View?) {
        mViewBinding.ivBack.setOnClickListener(this)
        mViewBinding.tvRight.setOnClickListener(this)
        //设置item
        mAdapter.setOnItemClickListener { adapter, itemView, position ->
            if (playIndex == position && mMediaPlayerUtils.isPlaying) {
                mMediaPlayerUtils.stop()
                mAdapter.notifyIndex(-1)
            } else {
                if (mMediaPlayerUtils.isPlaying) {
                    mMediaPlayerUtils.stop()
                    mAdapter.notifyIndex(-1)
                }
                // Updated before the existence check, so a tap on a deleted file still moves
                // playIndex even though nothing plays.
                playIndex = position

                val isFileExists = FileUtils.isFileExists(mAdapter.getItem(position).data)
                if (!isFileExists) {
                    Toaster.show("源文件已被删除，请重新制作。")
                    return@setOnItemClickListener
                }

                // Only prepares the file. Playback starts in onPrepared, which also moves the
                // highlight to playIndex.
                mMediaPlayerUtils.prePlayer(aty, mAdapter.getItem(position).data)
            }
        }

        mMediaPlayerUtils.setMeidaListener(object : MediaPlayerUtils.MediaListener {
            override fun onPrepared() {
                mMediaPlayerUtils.start()
                mAdapter.notifyIndex(playIndex)
            }

            // Completion and errors both clear the highlight, so no row stays marked once sound
            // stops.
            override fun onCompletion() {
                mMediaPlayerUtils.stop()
                mAdapter.notifyIndex(-1)
            }

            override fun onError(what: Int, extra: Int) {
                mMediaPlayerUtils.stop()
                mAdapter.notifyIndex(-1)
            }
        })
    }

    /**
     * 搜索手机内音频
     */
    private fun getAudio() {
        // Clears old rows and shows the loading view again, because this also runs after a
        // permission grant.
        mAdapter.removeAll()
        mAdapter.setEmptyView(R.layout.view_loading)
        this.lifecycleScope.launch(Dispatchers.IO) {
            // Both this query and refreshList run off the main thread. refreshList only changes
            // item fields before the adapter receives the list.
            val musicList = MediaUtils.getThirdpartyMusicList(aty, searchType)
            refreshList(musicList)
            withContext(Dispatchers.Main) {
                mAdapter.setNewInstance(musicList)
                // An empty result swaps the loading view for the empty view. Otherwise the rows
                // replace it.
                if (musicList.isEmpty()) {
                    mAdapter.setEmptyView(R.layout.view_empty)
                }
            }
        }
    }

    override fun onClick(v: View?) {
        if (v == mViewBinding.ivBack) {
            finishActivity()
            // 下一步
        } else if (v == mViewBinding.tvRight) {
            // Rapid repeat taps are ignored, so the next step is not started twice.
            if (CountDownUtil.isDoubleClick()) return
            mutilRightClick(this, audioType)
        }
    }

    /**
     *  * 混合添加，判断   最多只能选2个
     */
    fun addMixList(audio: MyAudio) {
        // The limit only applies when adding. A checked item can always be removed. With two
        // entries already stored, tapping an unchecked row shows the toast and returns, while
        // tapping one of the two checked rows removes it.
        if (!audio.isChecked) {
            if (App.getInstance().checkMixList.size >= 2) {
                Toaster.show("最多选择2个")
                return
            }
        }
        var index = -1
        // Looks for an entry with the same data path that is flagged isAppMusic. Entries with that
        // path but no flag are not matched. When the list is empty, the range 0..-1 is empty and
        // index stays -1.
        for (i in 0..App.getInstance().checkMixList.size - 1) {
            if (App.getInstance().checkMixList.get(i).isAppMusic && TextUtils.equals(
                    App.getInstance().checkMixList.get(i).data,
                    audio.data
                )
            ) {
                index = i
                break
            }
        }
        // A match means the row was selected, so it is unselected and removed. Otherwise it is
        // flagged and appended, which keeps the list free of duplicates by path.
        if (index != -1) {
            audio.isChecked = false
            audio.isAppMusic = false
            App.getInstance().checkMixList.removeAt(index)
        } else {
            audio.isChecked = true
            audio.isAppMusic = true
            App.getInstance().checkMixList.add(audio)
        }
        // Refreshes this screen's button, then posts EVENT_UPDATE_CHOICE_NUM so EventBus
        // subscribers can react to the new selection.
        setRightTxtNum(App.getInstance().checkMixList.size)
        EventBus.getDefault().post(MessageEvent(MessageEvent.EVENT_UPDATE_CHOICE_NUM))
    }

    /**
     *  * 切割添加，判断   最多只能选10个
     */
    fun addSpliceList(audio: MyAudio) {
        // Same toggle as addMixList, but on the splice list with a limit of 10.
        if (!audio.isChecked) {
            if (App.getInstance().checkSpliceList.size >= 10) {
                Toaster.show("最多选择10个")
                return
            }
        }
        var index = -1
        for (i in 0..App.getInstance().checkSpliceList.size - 1) {
            if (App.getInstance().checkSpliceList.get(i).isAppMusic && TextUtils.equals(
                    App.getInstance().checkSpliceList.get(i).data,
                    audio.data
                )
            ) {
                index = i
                break
            }
        }
        if (index != -1) {
            audio.isChecked = false
            audio.isAppMusic = false
            App.getInstance().checkSpliceList.removeAt(index)
        } else {
            audio.isChecked = true
            audio.isAppMusic = true
            App.getInstance().checkSpliceList.add(audio)
        }
        setRightTxtNum(App.getInstance().checkSpliceList.size)
        EventBus.getDefault().post(MessageEvent(MessageEvent.EVENT_UPDATE_CHOICE_NUM))
    }

    /**
     * 标记界面，已选的状态
     */
    fun refreshList(list: List<MyAudio>) {
        // Only the splice and mix modes mark rows. Other types keep whatever isChecked the
        // loaded items carry.
        when (audioType) {
            // 切割
            AppConfig.Type.AUDIO_SPLICE -> {
                // Each stored entry is compared with each loaded row. A row is marked when any
                // app-flagged entry shares its data path. Rows are never unmarked here.
                for (audio in App.getInstance().checkSpliceList) {
                    for (item in list) {
                        if (audio.isAppMusic && TextUtils.equals(audio.data, item.data)) {
                            item.isChecked = true
                        }
                    }
                }

            }

            // 混合
            AppConfig.Type.AUDIO_MIX -> {

                // Same marking pass, run against the mix list.
                for (audio in App.getInstance().checkMixList) {
                    for (item in list) {
                        if (audio.isAppMusic && TextUtils.equals(audio.data, item.data)) {
                            item.isChecked = true
                        }
                    }
                }
            }
        }
    }


    //页面暂停，停止播放
    override fun onPause() {
        super.onPause()
        // The highlight is cleared only if something was playing, but stop is called either way,
        // so no preview continues in the background.
        if (mMediaPlayerUtils.isPlaying) {
            mAdapter.notifyIndex(-1)
        }
        mMediaPlayerUtils.stop()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Data目录授权返回
            FileUriUtils.REQUEST_CODE -> {
                // Only a successful result that carries an Intent reloads the list. A cancelled
                // request leaves the loading view in place.
                if (resultCode == Activity.RESULT_OK) {
                    data?.let {
                        val uri = data.data
                        // Taking a persistable grant keeps the folder permission after the app
                        // restarts. uri!! throws if the returned Intent holds no Uri.
                        contentResolver.takePersistableUriPermission(
                            uri!!,
                            Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        )
                        // Resumes the load that initData skipped while access was missing.
                        getAudio()
                    }
                }
            }
        }
    }

    override fun loadView(): Int {
        return R.layout.activity_search_app_music
    }
}
