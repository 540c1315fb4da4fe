/*
 * Lists the user's saved audio works from MyAudioDbTool and offers actions for each one: play,
 * edit, rename, delete, share, set as ringtone and show path. initView builds the RecyclerView and
 * adapter, initListener wires item and child clicks, and initData reads the records on the IO
 * dispatcher before handing them to the adapter on Main. Rename and delete change both the file on
 * disk and its database row. After a rename the whole list is reloaded through initData, while a
 * delete removes only that one item. Share, ringtone and path are open only when
 * MemberSanUtil.isMember() is true, and mAdapter is lateinit, so initView must run before any
 * listener, load or menu action.
 */
package com.jalletia.musicEdit.fragments

import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.MaterialDialog
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.TimeUtils
import com.hjq.toast.Toaster
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.jalletia.musicEdit.R
import com.jalletia.musicEdit.base.AppConfig
import com.jalletia.musicEdit.activity.AudioClipOrRingActivity
import com.jalletia.musicEdit.activity.AudioShowActivity
import com.jalletia.musicEdit.activity.MineAudioActivity
import com.jalletia.musicEdit.activity.PlayAudioActivity
import com.jalletia.musicEdit.activity.TypeChangeActivity
import com.jalletia.musicEdit.adapter.MineAudioAdapter
import com.jalletia.musicEdit.base.BaseFragment
import com.jalletia.musicEdit.bean.MyAudio
import com.jalletia.musicEdit.databinding.FragmentMyAudioBinding
import com.jalletia.musicEdit.db.MyAudioDbTool
import com.jalletia.musicEdit.ext.MediaFile
import com.jalletia.musicEdit.ext.MediaUtils
import com.jalletia.musicEdit.ext.dismissLoading
import com.jalletia.musicEdit.ext.showLoading
import com.jalletia.musicEdit.ext.startActivityData
import com.jalletia.musicEdit.utils.CountDownUtil
import com.jalletia.musicEdit.view.LinearDividerDecoration
import com.jalletia.musicEdit.view.popup.ShareFilePopup
import com.mivetec.jar.uitls.MemberSanUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A simple [Fragment] subclass.
 * Use the [MyAudioFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class MyAudioFragment : BaseFragment<FragmentMyAudioBinding>() {
    /**
     * Filled from the "param1" argument written by newInstance; stays null when the fragment has
     * no arguments.
     */
    private var param1: String? = null
    private var param2: String? = null
    /**
     * Reading this before initView assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var mAdapter: MineAudioAdapter

    /**
     * attachToParent is false because the fragment framework adds the returned view to the
     * container itself.
     */
    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentMyAudioBinding {
        return FragmentMyAudioBinding.inflate(inflater, container, false)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString("param1")
            param2 = it.getString("param2")
        }
    }


    override fun initView(view: View) {
        mViewBinding.recylerView!!.layoutManager = LinearLayoutManager(frg)
        mViewBinding.recylerView!!.addItemDecoration(LinearDividerDecoration(frg))
        mAdapter = MineAudioAdapter()
        mViewBinding.recylerView!!.adapter = mAdapter
        // The loading layout stays until initData supplies data; initData switches to view_empty
        // only when the query returns nothing.
        mAdapter.setEmptyView(R.layout.view_loading)
    }

    override fun initListener(view: View) {
        mAdapter.setOnItemClickListener { adapter, view, position ->
            if (CountDownUtil.isDoubleClick()) {
                return@setOnItemClickListener
            }
            // A database record can outlive its file, so the file is checked before the player is
            // opened with it.
            if (!FileUtils.isFileExists(mAdapter.getItem(position).data)) {
                Toaster.show("源文件已被删除，请重新制作。")
                return@setOnItemClickListener
            }
            frg.startActivityData(PlayAudioActivity::class.java) {
                // The "multiple_choose" value (my works here, clip, splice or mix in showEdit)
                // tells the receiving screen which mode it was opened from.
                it.putExtra("multiple_choose", AppConfig.Type.AUDIO_MINE_WORK)
                it.putExtra("audio_bean", mAdapter.getItem(position))
            }
        }
        // Child views must be registered here or setOnItemChildClickListener never fires for them.
        mAdapter.addChildClickViewIds(R.id.iv_edit, R.id.iv_more)
        mAdapter.setOnItemChildClickListener { adapter, v, position ->
            when (v.id) {
                R.id.iv_edit -> {
                    showEdit(mAdapter.getItem(position))
                }
                R.id.iv_more -> {
                    showMore(v, position)
                }
            }
        }
    }

    /**
     * Runs the database query and the duration probing off the main thread, then touches the
     * adapter only on Main.
     */
    override fun initData() {
        lifecycleScope.launch(Dispatchers.IO) {
            val list = ArrayList<MyAudio>()
            val queryAll = MyAudioDbTool.queryAll()
            for (audio in queryAll) {
                // A record without a duration gets one read from its media file; the value is set
                // on the loaded object handed to the adapter.
                if (TextUtils.isEmpty(audio!!.duration)) {
                    audio.duration = MediaUtils.getDuration(audio.data).toString()
                }
            }
            list.addAll(queryAll)
            withContext(Dispatchers.Main) {
                // setNewInstance replaces the adapter's whole data set, so calling initData again
                // (as renameFile does) refreshes rather than appends.
                mAdapter.setNewInstance(list)
                if (list.isNullOrEmpty()) {
                    mAdapter.setEmptyView(R.layout.view_empty)
                }
            }
        }
    }


    /**
     * The position i follows the order of R.array.edit_items: 0 clip, 1 splice, 2 mix, 3 format
     * conversion; each target screen reads the audio under its own extra key.
     */
    private fun showEdit(myAudio: MyAudio) {
        MaterialDialog.Builder(requireActivity())
                .title("编辑")
                .items(R.array.edit_items)
                .itemsCallback { dialog, view, i, sequence ->
                    when (i) {
                        0 -> {
                            //剪辑
                            frg.startActivityData(AudioClipOrRingActivity::class.java) {
                                it.putExtra("multiple_choose", AppConfig.Type.AUDIO_CLIP)
                                it.putExtra("audio_bean", myAudio)
                            }
                        }
                        1 -> {
                            //拼接
                            frg.startActivityData(AudioShowActivity::class.java) {
                                // Splice passes the audio under "audio_edit_splice" rather than
                                // "audio_bean", and AudioShowActivity is told the mode through
                                // "multiple_choose".
                                it.putExtra("multiple_choose", AppConfig.Type.AUDIO_SPLICE)
                                it.putExtra("audio_edit_splice", myAudio)
                            }
                        }
                        2 -> {
                            //混音
                            frg.startActivityData(AudioShowActivity::class.java) {
                                it.putExtra("multiple_choose", AppConfig.Type.AUDIO_MIX)
                                it.putExtra("audio_edit_mix", myAudio)
                            }
                        }
                        3 -> {
                            //格式转换
                            frg.startActivityData(TypeChangeActivity::class.java) {
                                // TypeChangeActivity gets no "multiple_choose" extra, only the
                                // audio.
                                it.putExtra("audio_bean", myAudio)
                            }
                        }
                    }
                }
                .show()
    }

    private fun showMore(view: View, index: Int) {
        // The item is captured when the menu opens and is shared by every action lambda below.
        var audio = mAdapter.data[index]
        XPopup.Builder(frg)
                .hasShadowBg(false)
                .popupAnimation(PopupAnimation.NoAnimation)
                .atView(view)// 普通万能菜单，须在atView依附于一个View
                .asAttachList(
                        arrayOf("重命名", "删除", "分享", "设置铃声", "保存路径"), intArrayOf()
                ) { i, text ->
                    when (i) {
                        // The input dialog is prefilled with the current title; the text entered
                        // is passed as the new base name without extension.
                        0 -> {
                            //重命名
                            MaterialDialog.Builder(frg)
                                .title("请输入文件名称")
                                .inputType(InputType.TYPE_CLASS_TEXT)
                                .input(null, audio.title) { dialog, input ->
                                    renameFile(audio, input.toString())
                                }
                                .negativeText("取消")
                                .positiveText("确定")
                                .show()
                        }
                        // Deletion runs only after the positive button confirms it.
                        1 -> {
                            //删除
                            MaterialDialog.Builder(frg)
                                .title("删除提示")
                                .content("您确定删除吗？")
                                .negativeText("取消")
                                .positiveText("确定")
                                .onPositive { dialog, which ->
                                    deleteFile(audio, index)
                                }
                                .show()
                        }
                        2 -> {
                            //分享
                            if(!MemberSanUtil.isMember()){
                                JumpRecharge()
                                return@asAttachList
                            }
                            XPopup.Builder(frg)
                                .enableDrag(false)
                                .isDestroyOnDismiss(true)
                                .asCustom(ShareFilePopup(frg, audio.data))
                                .show()
                       }
                        3 -> {
                            //设置铃声
                            if(!MemberSanUtil.isMember()){
                                JumpRecharge()
                                return@asAttachList
                            }
                            (requireActivity() as MineAudioActivity).settingRing(audio)
                       }
                        // Non-members are sent to JumpRecharge before the path dialog.
                        4 -> {
                            if(!MemberSanUtil.isMember()){
                                JumpRecharge()
                                return@asAttachList
                            }
                            MaterialDialog.Builder(frg)
                                    .title("文件路径")
                                    .content(audio.data.replace(
                                            PathUtils.getExternalStoragePath(), "手机存储："))
                                    .positiveText("确定")
                                    .show()
                        }
                    }
                }
                .show()
    }

    /**
     * Shows loading, checks the database for a duplicate title, and renames the file keeping its
     * extension. Only then does it update the record and reload the list.
     */
    private fun renameFile(myAudio: MyAudio, input: String) {
        frg.showLoading()
        lifecycleScope.launch(Dispatchers.IO) {
            //重命名
            val exByTitle = MyAudioDbTool.isExByTitle(input)
            // A taken title stops the rename before the disk is touched, and the loading indicator
            // is dismissed on Main.
            if (exByTitle) {
                withContext(Dispatchers.Main) {
                    frg.dismissLoading()
                    Toaster.show("该名称已经存在")
                }
                return@launch
            }
            var postfix = MediaFile.getFilePostfix(myAudio.data)
            var newFileName = "${input}.${postfix}"
            // With data "/sdcard/a/song.mp3", input "x" and an extension of "mp3", newFileName is
            // "x.mp3" and fullPath is "/sdcard/a/x.mp3", since getDirName keeps the trailing
            // separator.
            var fullPath = FileUtils.getDirName(myAudio.data) + newFileName
            // FileUtils.rename takes a bare name and keeps the file in its current directory,
            // which is why fullPath is rebuilt from getDirName.
            val renamed = FileUtils.rename(myAudio.data, newFileName)
            // The record is changed only after the disk rename succeeds, so a failed rename leaves
            // the database pointing at the existing file.
            if (renamed) {
                myAudio.displayName = newFileName
                myAudio.title = input
                myAudio.data = fullPath
                myAudio.modifiedTime = TimeUtils.getNowMills()
                MyAudioDbTool.update(myAudio)
                withContext(Dispatchers.Main) {
                    frg.dismissLoading()
                    // Reloading through initData makes the list show the new title and path.
                    initData()
                }
            } else {
                withContext(Dispatchers.Main) {
                    frg.dismissLoading()
                    Toaster.show("重命名失败！")
                }
            }
        }
    }



    /**
     * Removes the file and then the database row. The row is deleted whatever the file deletion
     * returns, and the list is then updated on Main.
     */
    private fun deleteFile(myAudio: MyAudio, position: Int) {
        lifecycleScope.launch(Dispatchers.IO) {
            //删除
            FileUtils.delete(myAudio.data)
            MyAudioDbTool.delete(myAudio)
            withContext(Dispatchers.Main) {
                // The row is found by its item, since the position captured when the menu opened
                // may have moved since.
                mAdapter?.remove(myAudio)
                // Once the last item is gone, the empty layout replaces the blank list.
                if (mAdapter?.data.isNullOrEmpty()) {
                    mAdapter.setEmptyView(R.layout.view_empty)
                }
            }
        }
    }


    /**
     * Gives BaseFragment the layout resource id for this screen, alongside getViewBinding.
     */
    override fun loadView() = R.layout.fragment_my_audio

    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            MyAudioFragment().apply {
                // The two strings are stored under the same keys that onCreate reads back.
                arguments = Bundle().apply {
                    putString("param1", param1)
                    putString("param2", param2)
                }
            }
    }
}
