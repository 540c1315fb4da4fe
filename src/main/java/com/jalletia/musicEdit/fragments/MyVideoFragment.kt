/*
 * Shows the saved videos from MyVideoDbTool in a RecyclerView and lets the user play, rename,
 * delete, share or view the path of each one. initView creates the adapter with a loading
 * placeholder, initListener wires taps on rows and on their iv_more button, and initData loads the
 * records on an IO task before filling the adapter. mAdapter is lateinit and is only assigned in
 * initView, so initListener and initData depend on initView having run first. Rename and delete
 * change the file on disk, the database record and the adapter row together, so all three stay in
 * step.
 */
package com.jalletia.musicEdit.fragments

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.afollestad.materialdialogs.MaterialDialog
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.TimeUtils
import com.hjq.toast.Toaster
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.jalletia.musicEdit.R
import com.jalletia.musicEdit.activity.PlayVideoActivity
import com.jalletia.musicEdit.adapter.MyVideoAdapter
import com.jalletia.musicEdit.base.BaseFragment
import com.jalletia.musicEdit.bean.MyVideo
import com.jalletia.musicEdit.databinding.FragmentMyVideoBinding
import com.jalletia.musicEdit.db.MyVideoDbTool
import com.jalletia.musicEdit.ext.MediaFile
import com.jalletia.musicEdit.ext.startActivityData
import com.jalletia.musicEdit.utils.CountDownUtil
import com.jalletia.musicEdit.utils.ThreadUtil
import com.jalletia.musicEdit.view.LinearDividerDecoration
import com.jalletia.musicEdit.view.popup.ShareFilePopup

import java.io.File

/**
 * Bundle keys written by newInstance and read back in onCreate.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class MyVideoFragment : BaseFragment<FragmentMyVideoBinding>() {
    private var param1: String? = null
    private var param2: String? = null

    /**
     * Inflates with attachToParent false, leaving it to the fragment to attach the returned root
     * view.
     */
    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentMyVideoBinding {
        return FragmentMyVideoBinding.inflate(inflater, container, false)
    }

    /**
     * Copies the two strings from the arguments Bundle; with no arguments both stay null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun initView(view: View) {
        mViewBinding.recylerView.layoutManager = LinearLayoutManager(frg)
        mViewBinding.recylerView.addItemDecoration(LinearDividerDecoration(frg))
        mAdapter = MyVideoAdapter()
        mViewBinding.recylerView.adapter = mAdapter
        // The loading layout stays visible until initData's onSuccess either fills the list or
        // swaps in the empty layout.
        mAdapter.setEmptyView(R.layout.view_loading)
    }

    /**
     * Reading this before initView assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var mAdapter: MyVideoAdapter
    override fun initListener(view: View) {
        mAdapter.setOnItemClickListener { adapter, view, position ->
            if (CountDownUtil.isDoubleClick()) {
                return@setOnItemClickListener
            }
            // The database record can outlive its file, so the file is checked on disk before the
            // player opens.
            if (!FileUtils.isFileExists(mAdapter.getItem(position).path)) {
                Toaster.show("源文件已被删除，请重新制作。")
                return@setOnItemClickListener
            }
            // The whole MyVideo item is passed under the key "audio_bean" as it stands.
            frg.startActivityData(PlayVideoActivity::class.java) {
                it.putExtra("audio_bean", mAdapter.getItem(position))
            }
        }
        // Child clicks only reach the listener below for view ids registered here.
        mAdapter.addChildClickViewIds(R.id.iv_more)
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.iv_more -> {
                    showMore(view, position)
                }
            }
        }
    }

    override fun initData() {
        // The database query runs on the IO task, and only its result is handed to onSuccess,
        // which updates the adapter.
        ThreadUtil.executeByIo(object : ThreadUtil.SimpleTask<ArrayList<MyVideo>>() {
            override fun doInBackground(): ArrayList<MyVideo> {
                val list = arrayListOf<MyVideo>()
                list.addAll(MyVideoDbTool.queryAll())
                return list
            }

            override fun onSuccess(result: ArrayList<MyVideo>) {
                mAdapter.setNewInstance(result)
                // The empty layout replaces the loading one only when no records came back;
                // otherwise the rows show.
                if (result.isEmpty()) {
                    mAdapter.setEmptyView(R.layout.view_empty)
                }
            }

            override fun onFail(t: Throwable?) {
                super.onFail(t)
            }
        })
    }

    private fun showMore(view: View, index: Int) {
        // The item and its index are captured when the menu opens and are used by every dialog
        // callback below.
        val myVideo = mAdapter.data[index]
        XPopup.Builder(frg)
            .hasShadowBg(false)
            .popupAnimation(PopupAnimation.NoAnimation)
            .atView(view)
            .asAttachList(
                arrayOf("重命名", "删除", "分享", "保存路径"),
                intArrayOf()
            ) { i, s ->
                when (i) {
                    // Menu entries map by index: 0 rename, 1 delete, 2 share, 3 show path.
                    0 -> {
                        MaterialDialog.Builder(frg)
                            .title("请输入文件名称")
                            .inputType(InputType.TYPE_CLASS_TEXT)
                            .input(null, myVideo.title) { dialog, input ->
                                if (MyVideoDbTool.isExByTitle(input.toString())) {
                                    // Titles are checked against the database before the file is
                                    // touched, so a duplicate leaves everything unchanged.
                                    Toaster.show("该名称已经存在")
                                    return@input
                                }
                                // The old extension is kept: input "clip" with path /x/a.mp4 gives
                                // name clip.mp4 and new path /x/clip.mp4.
                                val suffix = MediaFile.getFilePostfix(myVideo.path)
                                val name = "$input.$suffix"
                                val path = FileUtils.getFileByPath(myVideo.path).parent+File.separator+name
                                // Only the new file name is passed here, so the file stays in the
                                // same directory. A failed rename changes neither the row nor the
                                // record.
                                if (!FileUtils.rename(myVideo.path, name)) {
                                    Toaster.show("重命名失败！")
                                    return@input
                                }
                                // The title stores the input without the extension, while the path
                                // carries the full new file name.
                                myVideo.title = input.toString()
                                myVideo.path = path
                                myVideo.modifiedTime = TimeUtils.getNowMills()
                                MyVideoDbTool.update(myVideo)
                                // Only the row at the captured index is redrawn, since its
                                // position has not changed.
                                mAdapter.notifyItemChanged(index)
                            }
                            .negativeText("取消")
                            .positiveText("确定")
                            .show()
                    }
                    1 -> {
                        MaterialDialog.Builder(frg)
                            .title("删除提示")
                            .content("您确定删除吗？")
                            .negativeText("取消")
                            .positiveText("确定")
                            .onPositive { dialog, which ->
                                FileUtils.delete(myVideo.path)
                                // The record and the adapter row are removed after the file,
                                // inside the confirm callback only.
                                MyVideoDbTool.delete(myVideo)
                                // removeAt shifts every later row up by one, which is why click
                                // handlers use the position current at tap time.
                                mAdapter.removeAt(index)
                                // Removing the last row brings back the empty layout.
                                if (mAdapter.data.isEmpty()) {
                                    mAdapter.setEmptyView(R.layout.view_empty)
                                }
                            }
                            .show()
                    }
                    2 -> {
                        // Each share opens a fresh ShareFilePopup for this path, destroyed on
                        // dismiss.
                        XPopup.Builder(frg).enableDrag(false).isDestroyOnDismiss(true)
                            .asCustom(ShareFilePopup(frg, myVideo.path)).show()
                    }
                    3 -> {
                        MaterialDialog.Builder(frg)
                            .title("文件路径")
                            .content(myVideo.path.replace(PathUtils.getExternalStoragePath(),"手机存储："))
                            .positiveText("确定")
                            .show()
                    }
                }
            }.show()
    }

    override fun loadView(): Int = R.layout.fragment_my_video

    companion object {

        /**
         * Builds the fragment with both strings in its arguments, which onCreate then copies into
         * param1 and param2.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            MyVideoFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
