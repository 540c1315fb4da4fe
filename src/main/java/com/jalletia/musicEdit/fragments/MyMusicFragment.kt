/*
 * Lists the user's saved audio from MyAudioDbTool and plays one item at a time when it is tapped.
 * The lazy base class calls onDataLoad, and a download-success event also reloads the list. Both
 * loads query on an IO thread and then hand the rows to the adapter. A single MediaPlayerUtils
 * instance is shared by the click handler and its listener. A tap prepares the player, onPrepared
 * starts playback and highlights playIndex, and completion, error or pause stop it and clear the
 * highlight with -1.
 */
package com.jalletia.musicEdit.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ThreadUtils
import com.hjq.toast.Toaster
import com.jalletia.musicEdit.App
import com.jalletia.musicEdit.R
import com.jalletia.musicEdit.activity.AudioShowActivity
import com.jalletia.musicEdit.adapter.AudioShowAdapter
import com.jalletia.musicEdit.base.BaseLazy2Fragment
import com.jalletia.musicEdit.bean.MyAudio
import com.jalletia.musicEdit.databinding.FrgAudioBinding
import com.jalletia.musicEdit.db.MyAudioDbTool
import com.jalletia.musicEdit.event.MessageEvent
import com.jalletia.musicEdit.utils.MediaPlayerUtils
import com.jalletia.musicEdit.view.LinearDividerDecoration

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class MyMusicFragment : BaseLazy2Fragment<FrgAudioBinding>() {
    /**
     * Position of the last tapped item; onPrepared highlights this index, so it has to be set
     * before prePlayer is called.
     */
    private var playIndex = 0
    private val mAdapter by lazy {
        AudioShowAdapter()
    }

    private var param1: String? = null
    private var param2: String? = null
    private val mMediaPlayerUtils = MediaPlayerUtils()
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FrgAudioBinding.inflate(inflater, container, false)

    override fun initView() {
        mViewBinding.recylerView.layoutManager = LinearLayoutManager(activity)
        mViewBinding.recylerView.addItemDecoration(LinearDividerDecoration(frg))

        mViewBinding.recylerView.adapter = mAdapter

        // The loading view stays visible until getData's onSuccess sets real rows or swaps in the
        // empty view.
        mAdapter.setEmptyView(R.layout.view_loading)

        initListener()
    }

    private fun initListener() {
        mAdapter.setOnItemClickListener { _, _, position ->
            if (playIndex == position && mMediaPlayerUtils.isPlaying()){
                // A tap on the item that is already playing acts as a toggle: it stops playback
                // and returns without restarting.
                mMediaPlayerUtils.stop()
                mAdapter.notifyIndex(-1)
                return@setOnItemClickListener
            }
            // A tap on a different item stops the current playback first, so only one item plays
            // at a time.
            if (mMediaPlayerUtils.isPlaying()){
                mMediaPlayerUtils.stop()
                mAdapter.notifyIndex(-1)
            }
            // This is recorded before the file check, so if item 3 is tapped while item 1 plays,
            // item 1 stops and playIndex becomes 3 even when item 3's file is missing.
            playIndex = position

            // When the stored path no longer exists, a toast says the source file was deleted and
            // nothing is prepared.
            if (! FileUtils.isFileExists(mAdapter.getItem(position).data)){
                Toaster.show("源文件已被删除，请重新制作。")
                return@setOnItemClickListener
            }
            // Playback does not begin here; it starts in onPrepared below.
            mMediaPlayerUtils.prePlayer(frg, mAdapter.getItem(position).data)
        }

        mMediaPlayerUtils.setMeidaListener(object : MediaPlayerUtils.MediaListener {
            override fun onPrepared() {
                mMediaPlayerUtils.start()
                mAdapter.notifyIndex(playIndex)
            }

            override fun onCompletion() {
                mMediaPlayerUtils.stop()
                mAdapter.notifyIndex(-1)
            }

            // Errors are handled exactly like completion; the what and extra codes are not used.
            override fun onError(what: Int, extra: Int) {
                mMediaPlayerUtils.stop()
                mAdapter.notifyIndex(-1)
            }

        })


    }

    override fun onDataLoad() {
        getData()
    }

    private fun getData() {
        mAdapter
            .setEmptyView(R.layout.view_loading)
        ThreadUtils.executeByIo(object : ThreadUtils.SimpleTask<ArrayList<MyAudio>>() {

            override fun doInBackground(): ArrayList<MyAudio> {
                val list = ArrayList<MyAudio>()
                list.addAll(MyAudioDbTool.queryAll())
                // Every row's checked flag is cleared, so a freshly loaded list starts with no
                // selections.
                for (myAudio in list) {
                    myAudio.setChecked(false)
                }
                if (!App.getInstance().checkSpliceList.isEmpty() ||
                    !App.getInstance().checkMixList.isEmpty()
                ) {//处于混剪或拼接模式，重置列表
                    (activity as AudioShowActivity).refreshList(list)
                }
                return list
            }

            override fun onSuccess(result: ArrayList<MyAudio>) {

                // Replaces the whole adapter data set on the main thread after the background
                // query.
                mAdapter.setNewInstance(result)

                // With rows present the empty view is hidden anyway; it changes from loading to
                // empty only when the query returns nothing.
                if (result.isEmpty()) {
                    mAdapter.setEmptyView(R.layout.view_empty)
                }
            }
        })

    }

    override fun onMessage(event: MessageEvent) {
        super.onMessage(event)
        when (event.eventId) {
            // A finished ring download triggers a full reload from the database.
            MessageEvent.EVENT_DOWNLOAD_RING_SUCCESS -> {
                if (mAdapter != null) {
                    getData()
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // The highlight is cleared only while playing, but stop is called either way when the
        // fragment pauses.
        if (mMediaPlayerUtils.isPlaying()){
            mAdapter.notifyIndex(-1)
        }
        mMediaPlayerUtils.stop()
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment MyMusicFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            MyMusicFragment().apply {
                // These keys are the same ones onCreate reads back into param1 and param2.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
