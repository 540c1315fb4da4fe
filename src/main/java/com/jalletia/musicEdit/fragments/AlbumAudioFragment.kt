/*
 * Shows a list of media files from the device and plays one item at a time when tapped. Storage
 * permission is checked when the lazy data load fires; the list comes from MediaUtils on an IO
 * coroutine, and the adapter shows a loading view, then the results or an empty view. A tap stops
 * any current playback and asks MediaPlayerUtils to prepare the item. Its listener then starts
 * playback and highlights the row stored in playIndex, which the click handler and the callbacks
 * share.
 */
package com.jalletia.musicEdit.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.FileUtils
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.hjq.toast.Toaster
import com.jalletia.musicEdit.R
import com.jalletia.musicEdit.adapter.AudioShowAdapter
import com.jalletia.musicEdit.base.BaseLazy2Fragment
import com.jalletia.musicEdit.databinding.FrgMusicAlbumBinding
import com.jalletia.musicEdit.ext.MediaUtils
import com.jalletia.musicEdit.utils.MediaPlayerUtils
import com.jalletia.musicEdit.view.LinearDividerDecoration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class AlbumAudioFragment : BaseLazy2Fragment<FrgMusicAlbumBinding>() {
    private var param1: String? = null
    private var param2: String? = null
    /**
     * Starts at 0, but the stop-on-same-item check also needs isPlaying(), so the first tap on row
     * 0 still plays it.
     */
    private var playIndex = 0
    private val mAdapter: AudioShowAdapter by lazy {
        AudioShowAdapter()
    }

    private val mMediaPlayerUtils = MediaPlayerUtils()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }
    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): FrgMusicAlbumBinding {
        return FrgMusicAlbumBinding.inflate(inflater, container, false)
    }

    override fun initView() {
        mViewBinding.recylerView.layoutManager = LinearLayoutManager(activity)
        mViewBinding.recylerView.addItemDecoration(LinearDividerDecoration(requireContext()))
        mViewBinding.recylerView.adapter = mAdapter
        // The loading view stays until getData() sets the list or swaps in the empty view.
        mAdapter.setEmptyView(R.layout.view_loading)
        initListener()
    }

    private fun initListener() {
        // Tapping the playing item stops it; tapping another item switches playback to it
        mAdapter.setOnItemClickListener { adapter, view, position ->
            if (playIndex == position && mMediaPlayerUtils.isPlaying()) {
                mMediaPlayerUtils.stop()
                // -1 marks no row as playing and clears the highlight.
                mAdapter.notifyIndex(-1)
                return@setOnItemClickListener
            }
            if (mMediaPlayerUtils.isPlaying()){
                mMediaPlayerUtils.stop()
                mAdapter.notifyIndex(-1)
            }
            playIndex = position

            // By this point playback is already stopped, so a missing file leaves nothing playing
            // and only a toast is shown.
            if (!FileUtils.isFileExists(mAdapter.getItem(position).data)) {
                Toaster.show("源文件已被删除，请重新制作。")
                return@setOnItemClickListener
            }
            // Playback starts only later, in onPrepared, once preparation ends.
            mMediaPlayerUtils.prePlayer(
                frg,
                mAdapter.getItem(position).data
            )
        }
        mMediaPlayerUtils.setMeidaListener(object : MediaPlayerUtils.MediaListener {
            // Highlights whatever playIndex holds when preparation finishes.
            override fun onPrepared() {
                mMediaPlayerUtils.start()
                mAdapter.notifyIndex(playIndex)
            }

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

    override fun onDataLoad() {
        getData()
    }
    private fun getData() {
        mAdapter.setEmptyView(R.layout.view_loading)
        // Without storage permission no query runs and the loading view is replaced by the empty
        // view.
        if (!XXPermissions.isGranted(frg, Permission.Group.STORAGE)) {
            mAdapter.setEmptyView(R.layout.view_empty)
            return
        }
        // Query media on IO, then update the list on the main thread
        lifecycleScope.launch(Dispatchers.IO) {
            val list = MediaUtils.queryAllVideoProvider(requireContext())

            withContext(Dispatchers.Main) {
                // Replaces the whole list, so calling getData() again does not duplicate rows.
                mAdapter.setNewInstance(list)
                if (list.isEmpty()) {
                    mAdapter.setEmptyView(R.layout.view_empty)
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // The highlight is cleared before stop(), since isPlaying() would read false afterwards.
        if (mMediaPlayerUtils.isPlaying()) mAdapter.notifyIndex(-1)
        mMediaPlayerUtils.stop()
    }

    companion object {

        /**
         * Stores both strings in the arguments Bundle, which onCreate reads back under the same
         * keys.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
                AlbumAudioFragment().apply {
                    arguments = Bundle().apply {
                        putString(ARG_PARAM1, param1)
                        putString(ARG_PARAM2, param2)
                    }
                }
    }
}
