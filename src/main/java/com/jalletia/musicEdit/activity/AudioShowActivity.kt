/*
 * Hosts a tabbed audio picker where the user checks tracks for a splice or mix job, keeping the
 * picks in two app-wide lists held by App. The mode arrives as the "multiple_choose" intent extra.
 * initView clears both lists, adds an optional preselected audio, then builds five fragment tabs.
 * Tab fragments call addSpliceList or addMixList to toggle an item and refreshList to copy checked
 * state onto newly loaded items. Every change recounts the "next" button label, a MessageEvent
 * also triggers the recount, and the button hands the mode to mutilRightClick.
 */
package com.jalletia.musicEdit.activity

import android.view.View

import androidx.fragment.app.Fragment

import com.hjq.toast.Toaster
import com.jalletia.musicEdit.App
import com.jalletia.musicEdit.R
import com.jalletia.musicEdit.adapter.MyPagerAdapter
import com.jalletia.musicEdit.base.AppConfig
import com.jalletia.musicEdit.base.BaseActivity
import com.jalletia.musicEdit.bean.MyAudio
import com.jalletia.musicEdit.bean.RingEntity
import com.jalletia.musicEdit.databinding.ActAudioShowBinding
import com.jalletia.musicEdit.event.MessageEvent
import com.jalletia.musicEdit.ext.mutilRightClick
import com.jalletia.musicEdit.fragments.AlbumAudioFragment
import com.jalletia.musicEdit.fragments.DownloadFragment
import com.jalletia.musicEdit.fragments.MusicAppFragment
import com.jalletia.musicEdit.fragments.MusicLibraryFragment
import com.jalletia.musicEdit.fragments.MyMusicFragment
import com.jalletia.musicEdit.utils.CountDownUtil

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AudioShowActivity : BaseActivity<ActAudioShowBinding>() {

    companion object {
        const val CHECK_LIST_KEY = "audio_list"
    }

    private val arrayTitle = arrayOf("媒体库", "在线铃声", "视频", "下载库", "我的文件")
    /**
     * Filled once by initTabLayout. Its order sets the page order passed to the pager adapter.
     */
    private val fragments: ArrayList<Fragment> by lazy {
        ArrayList()
    }

    /**
     * Stays -1 when the extra is absent. Then nothing is preselected, the right button is hidden,
     * and refreshList changes nothing.
     */
    var audioType = -1 //2、音频拼接；3、音频混合

    override fun getViewBinding(): ActAudioShowBinding {
        return ActAudioShowBinding.inflate(layoutInflater)
    }

    override fun initView(view: View?) {
        audioType = intent.getIntExtra("multiple_choose", -1)
        mViewBinding.tvTitle.setText(R.string.choose_audio)
        mViewBinding.tvRight.setText(R.string.next)
        visiblyRightTxt(audioType)
        // Runs before the preselected audio is added, because the App lists outlive this screen
        // and would otherwise carry picks over from an earlier visit. It also resets the button to
        // the disabled, uncounted state.
        clearCheckList()
        when (audioType) {
            AppConfig.Type.AUDIO_SPLICE -> {
                val audio = intent.getParcelableExtra<MyAudio>("audio_edit_splice")
                audio?.let {
                    // Marked checked so that refreshList later shows this item ticked in the tab
                    // that lists it. A missing extra leaves the list empty.
                    audio.isChecked = true
                    App.getInstance().checkSpliceList.add(audio)
                    setRightTxtNum(App.getInstance().checkSpliceList.size)
                }
            }
            AppConfig.Type.AUDIO_MIX -> {
                val audio = intent.getParcelableExtra<MyAudio>("audio_edit_mix")
                audio?.let {
                    audio.isChecked = true
                    App.getInstance().checkMixList.add(audio)
                    setRightTxtNum(App.getInstance().checkMixList.size)
                }
            }
        }
        initTabLayout()
    }

    override fun initListener(view: View?) {
        super.initListener(view)
        mViewBinding.ivBack.setOnClickListener(this)
        mViewBinding.tvRight.setOnClickListener(this)
    }

    private fun visiblyRightTxt(audioType: Int) {
        // Only these three modes get the next button. Every other mode hides it, so onClick never
        // reaches mutilRightClick for them.
        if (audioType == AppConfig.Type.AUDIO_SPLICE || audioType == AppConfig.Type.AUDIO_MIX || audioType == AppConfig.Type.AUDIO_STEREO_COMPOSE) {
            mViewBinding.tvRight.visibility = View.VISIBLE
        } else {
            mViewBinding.tvRight.visibility = View.GONE
        }
    }

    private fun setRightTxtNum(number: Int) {
        // A zero count disables the button so the user cannot go on with nothing picked. For
        // example, 3 picks produce the next label followed by "(3)", enabled.
        if (number == 0) {
            mViewBinding.tvRight.text = getString(R.string.next)
            mViewBinding.tvRight.isEnabled = false
        } else {
            mViewBinding.tvRight.text = getString(R.string.next) + "(" + number + ")"
            mViewBinding.tvRight.isEnabled = true
        }
    }
    /**
     * Delivered on the main thread, so the button text can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(event: MessageEvent) {
        when (event.eventId) {
            // The choice-count event only recounts the badge from the shared list for splice and mix.
            // Other ids and modes are ignored.
            MessageEvent.EVENT_UPDATE_CHOICE_NUM -> {
                when (audioType) {
                    AppConfig.Type.AUDIO_SPLICE -> {
                        setRightTxtNum(App.getInstance().checkSpliceList.size)
                    }
                    AppConfig.Type.AUDIO_MIX -> {
                        setRightTxtNum(App.getInstance().checkMixList.size)
                    }
                }
            }
        }
    }
    private fun initTabLayout() {
        this.fragments.add(MusicLibraryFragment())
        this.fragments.add(DownloadFragment())
        this.fragments.add(AlbumAudioFragment())
        this.fragments.add(MusicAppFragment())
        this.fragments.add(MyMusicFragment())
        mViewBinding.viewpager.adapter =
            MyPagerAdapter(supportFragmentManager, fragments, arrayTitle)
        // A limit equal to the title count (5) keeps every page alive, so pages are not rebuilt
        // and their checked state stays in memory while the user swipes.
        mViewBinding.viewpager.offscreenPageLimit = arrayTitle.size
        mViewBinding.slidingTabLayout.setViewPager(mViewBinding.viewpager, arrayTitle)
    }

    override fun onClick(v: View?) {
        when (v) {
            mViewBinding.ivBack -> finishActivity()
            mViewBinding.tvRight -> {
                // A rapid second tap returns early, so mutilRightClick does not run twice for one
                // selection.
                if (CountDownUtil.isDoubleClick()) {
                    return
                }
                mutilRightClick(this, audioType)
            }
        }
    }

    /**
     * The cap is checked only when adding an unchecked item. An already-checked item can always be
     * removed, even at the limit. The toggle depends on contains, so it relies on MyAudio
     * equality. With two picked, tapping a third shows a toast and changes nothing.
     */
    fun addMixList(audio: MyAudio) {
        if (!audio.isChecked) {
            if (App.getInstance().checkMixList.size >= 2) {
                Toaster.show("最多选择2个")
                return
            }
        }
        if (!App.getInstance().checkMixList.contains(audio)) {
            audio.isChecked = true
            App.getInstance().checkMixList.add(audio)
        } else {
            audio.isChecked = false
            App.getInstance().checkMixList.remove(audio)
        }
        setRightTxtNum(App.getInstance().checkMixList.size)
    }

    /**
     * Same toggle as addMixList, but capped at 10 entries for splicing.
     */
    fun addSpliceList(audio: MyAudio) {
        if (!audio.isChecked) {
            if (App.getInstance().checkSpliceList.size >= 10) {
                Toaster.show("最多选择10个")
                return
            }
        }
        if (!App.getInstance().checkSpliceList.contains(audio)) {
            audio.isChecked = true
            App.getInstance().checkSpliceList.add(audio)
        } else {
            audio.isChecked = false
            App.getInstance().checkSpliceList.remove(audio)
        }
        setRightTxtNum(App.getInstance().checkSpliceList.size)
    }

    //影音铃声素材选择
    fun addSpliceList(dataBean: RingEntity.DataBean, audio: MyAudio) {
        // Ringtone variant. The cap checks dataBean's flag, and matching is by id instead of
        // equality because the MyAudio passed in may not be the stored object. On a match, the
        // stored entry is removed by index, not the passed audio. Both the dataBean flag and the
        // audio flag are updated so the two views agree.
        if (!dataBean.isChecked) {
            if (App.getInstance().checkSpliceList.size >= 10) {
                Toaster.show("最多选择10个")
                return
            }
        }
        var matchIndex =
            -1
        // Only downloaded entries are compared, and the first match wins. For example, with
        // [local, downloaded aid=42] and dataBean.id 42, matchIndex becomes 1 and that entry is
        // removed.
        for (i in App.getInstance().checkSpliceList.indices) {
            if (App.getInstance().checkSpliceList[i].isDownload) {
                val id = App.getInstance().checkSpliceList[i].aid
                if (id == dataBean.id.toLong()) {
                    matchIndex = i
                    break
                }
            }
        }

        if (matchIndex != -1) {
            dataBean.isChecked = false
            audio.isChecked = false
            App.getInstance().checkSpliceList.removeAt(matchIndex)

        } else {
            dataBean.isChecked = true
            audio.isChecked = true
            App.getInstance().checkSpliceList.add(audio)
        }
        setRightTxtNum(App.getInstance().checkSpliceList.size)
    }

    //影音铃声素材选择
    fun addMixList(dataBean: RingEntity.DataBean, audio: MyAudio) {
        // Same lookup and toggle as the ringtone splice variant, capped at 2 for mixing.
        if (!dataBean.isChecked) {
            if (App.getInstance().checkMixList.size >= 2) {
                Toaster.show("最多选择2个")
                return
            }
        }

        var matchIndex =
            -1
        for (i in App.getInstance().checkMixList.indices) {
            if (App.getInstance().checkMixList[i].isDownload) {
                val id = App.getInstance().checkMixList[i].aid
                if (id == dataBean.id.toLong()) {
                    matchIndex = i
                    break
                }
            }
        }
        if (matchIndex != -1) {
            dataBean.isChecked = false
            audio.isChecked = false
            App.getInstance().checkMixList.removeAt(matchIndex)
        } else {
            dataBean.isChecked = true
            audio.isChecked = true
            App.getInstance().checkMixList.add(audio)
        }
        setRightTxtNum(App.getInstance().checkMixList.size)
    }

    /**
     * For each item in the list, copies isChecked from any selected entry with the same id. Items
     * not in the selection keep whatever flag they already had. The nested loops cost list size
     * times selection size.
     */
    fun refreshList(list: List<MyAudio>) {
        //refresh audio list
        //循环对比list，如果有相同的id,则同步选中状态
        when (audioType) {
            AppConfig.Type.AUDIO_SPLICE -> {
                for (audio in list) {
                    for (checkAudio in App.getInstance().checkSpliceList) {
                        if (audio.id == checkAudio.id) {
                            audio.isChecked = checkAudio.isChecked
                        }
                    }
                }
            }
            AppConfig.Type.AUDIO_MIX -> {
                for (audio in list) {
                    for (checkAudio in App.getInstance().checkMixList) {
                        if (audio.id == checkAudio.id) {
                            audio.isChecked = checkAudio.isChecked
                        }
                    }
                }
            }
        }
    }

    /**
     * Empties both lists whatever the mode, because both are shared through App. The button is
     * reset through setRightTxtNum(0).
     */
    fun clearCheckList() {
        App.getInstance().checkMixList.clear()
        App.getInstance().checkSpliceList.clear()
        setRightTxtNum(0)
    }

    override fun loadView(): Int {
        return R.layout.act_audio_show
    }
}
