/*
 * Shows a searchable list of audio files, loaded through MediaUtils.queryAllAudioProvider, and
 * plays a tapped entry. Loading waits for storage permission: onDataLoad asks through a dialog and
 * XXPermissions, then getData runs the query on an IO thread using the current search text. Edits
 * to the search box, the clear button and a ring-download event all call getData again. Playback
 * uses one shared MediaPlayerUtils. A tap calls prePlayer, onPrepared starts playback and
 * highlights playIndex in the adapter, and completion, error, pause or a second tap stop playback
 * and clear the highlight with -1.
 */
package com.jalletia.musicEdit.fragments

import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.MaterialDialog
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ThreadUtils
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.hjq.toast.Toaster
import com.jalletia.musicEdit.R
import com.jalletia.musicEdit.adapter.AudioShowAdapter
import com.jalletia.musicEdit.base.BaseLazy2Fragment
import com.jalletia.musicEdit.bean.MyAudio
import com.jalletia.musicEdit.databinding.FrgMusicLibBinding
import com.jalletia.musicEdit.event.MessageEvent
import com.jalletia.musicEdit.ext.MediaUtils
import com.jalletia.musicEdit.utils.MediaPlayerUtils
import com.jalletia.musicEdit.view.LinearDividerDecoration

/**
 *@Description 音频文件列表
 */
class MusicLibraryFragment : BaseLazy2Fragment<FrgMusicLibBinding>() {

    /**
     * Filled in onCreate from the arguments bundle that newInstance builds.
     */
    private var param1: String? = null
    private var param2: String? = null
    /**
     * List position of the most recently tapped row. onPrepared highlights this row, and tapping
     * it again while it plays stops playback.
     */
    private var playIndex = 0

    private val mAdapter by lazy {
        AudioShowAdapter()
    }

    /**
     * A single player serves every row, so the current track must be stopped before another one is
     * prepared.
     */
    private val mMediaPlayerUtils = MediaPlayerUtils()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // arguments is null when the fragment is created without newInstance, and both params then
        // stay null.
        arguments?.let {
            param1 = it.getString("param1")
            param2 = it.getString("param2")
        }
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment MusicLibraryFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            MusicLibraryFragment().apply {
                // Values are stored in the arguments bundle rather than in fields, so Android
                // restores them when it recreates the fragment.
                arguments = Bundle().apply {
                    putString("param1", param1)
                    putString("param2", param2)
                }
            }
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): FrgMusicLibBinding {
        return FrgMusicLibBinding.inflate(inflater, container, false)
    }

    override fun initView() {

        mViewBinding.rvMusic.layoutManager = LinearLayoutManager(frg)
        mViewBinding.rvMusic.addItemDecoration(LinearDividerDecoration(frg))
        mViewBinding.rvMusic.adapter = mAdapter

        // The loading view stays until a query result, a permission refusal or a failure replaces
        // it.
        mAdapter.setEmptyView(R.layout.view_loading)

        initListener()
    }

    private fun initListener() {
        mViewBinding.etWord.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The clear icon is shown only while the box holds text.
                mViewBinding.ivClearWord.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
                // Each edit starts a new query, and onSuccess drops any results that belong to
                // older text.
                getData()
            }
        })

        mViewBinding.ivClearWord.setOnClickListener {
            mViewBinding.etWord.setText("")
            getData()
        }

        // Example: row 0 is playing and row 2 is tapped. The player stops, the highlight is
        // cleared, playIndex becomes 2 and prePlayer loads row 2. Tapping row 0 instead would only
        // stop playback.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            if(playIndex == position && mMediaPlayerUtils.isPlaying){
                mMediaPlayerUtils.stop()
                mAdapter.notifyIndex(-1)
                return@setOnItemClickListener
            }

            if(mMediaPlayerUtils.isPlaying){
                mMediaPlayerUtils.stop()
                mAdapter.notifyIndex(-1)
            }

            playIndex = position

            // The row's file may have been deleted since the query ran. In that case a toast is
            // shown and nothing is prepared.
            if(!FileUtils.isFileExists(mAdapter.getItem(position).data)){
                Toaster.show("源文件已被删除，请重新制作。")
                return@setOnItemClickListener
            }

            // Playback and the highlight both wait for the listener's onPrepared.
            mMediaPlayerUtils.prePlayer(frg, mAdapter.getItem(position).data)
        }

        // These callbacks keep the adapter's highlighted index in line with the player. The value
        // -1 means no row is highlighted.
        mMediaPlayerUtils.setMeidaListener(object : MediaPlayerUtils.MediaListener{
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

    /**
     * Without storage permission, a dialog that cannot be dismissed explains why it is needed.
     * Cancel shows the empty view, and accept starts the system request.
     */
    override fun onDataLoad() {
        val storage = Permission.Group.STORAGE
        if (!XXPermissions.isGranted(frg, storage)) {
            MaterialDialog.Builder(frg)
                .title("权限申请")
                .content("此功能需要授予存储权限，用于读取和保存音频文件")
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .negativeText("取消")
                .positiveText("去申请")
                .onNegative { dialog, which ->
                    mAdapter.setEmptyView(R.layout.view_empty)
                }
                .onPositive { dialog, which ->
                    requestPermission(storage)
                }
                .show()
            // No query runs until permission has been granted.
            return
        }
        getData()
    }

    /**
     * A grant loads the list. A permanent denial offers the settings page, and any other denial
     * shows the empty view.
     */
    private fun requestPermission(permis: Array<String>) {
        XXPermissions.with(frg)
            .permission(*permis)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    // The list also loads when only part of the group was granted (all is false).
                    getData()
                }

                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    // never means the system will not prompt again, so only the settings page can
                    // grant the permission.
                    if (never) {
                        MaterialDialog.Builder(frg)
                            .title("权限申请")
                            .content("被永久拒绝授权，请前往设置授予相应权限")
                            .cancelable(false)
                            .canceledOnTouchOutside(false)
                            .negativeText("取消")
                            .positiveText("去设置")
                            .onPositive { dialog, which ->
                                XXPermissions.startPermissionActivity(frg, permissions)
                            }
                            .onNegative { dialog, which ->
                                mAdapter.setEmptyView(R.layout.view_empty)
                            }
                            .show()
                    } else {
                        // Replaces the loading view so the spinner does not stay on screen.
                        mAdapter.setEmptyView(R.layout.view_empty)
                    }
                }
            })
    }

    /**
     * The media query runs on an IO thread using the search text of this call; results arrive in
     * onSuccess, where those for text changed since are dropped (the newer text's query follows).
     */
    private fun getData() {
        // The text is read once on the main thread. Both the query and the staleness check in
        // onSuccess use this copy.
        val word = mViewBinding.etWord.text.toString()
        ThreadUtils.executeByIo(object : ThreadUtils.SimpleTask<ArrayList<MyAudio>>() {
            override fun doInBackground(): ArrayList<MyAudio> {
                return MediaUtils.queryAllAudioProvider(requireContext(), word)
            }

            override fun onSuccess(result: ArrayList<MyAudio>) {
                // Example: typing "ab" starts queries for "a" and "ab". If the "a" query finishes
                // last, its result is dropped because the box now holds "ab".
                if (word != mViewBinding.etWord.text.toString()) return
                // Replaces the whole list. An empty result also swaps the loading view for the
                // empty view.
                mAdapter.setNewInstance(result)
                //刷新数据
                if(result.isEmpty()){
                    mAdapter.setEmptyView(R.layout.view_empty)
                }
            }

            override fun onFail(t: Throwable) {
                super.onFail(t)
                // Empties the adapter's current list so the empty view shows after a failed query.
                mAdapter.data.clear()
                mAdapter.setEmptyView(R.layout.view_empty)
            }
        })
    }

    override fun onMessage(event: MessageEvent) {
        super.onMessage(event)
        // A finished ring download changed the audio library: reload the list
        if(event.eventId == MessageEvent.EVENT_DOWNLOAD_RING_SUCCESS && mAdapter != null){
            // The reload runs 500 ms later on the looper of the calling thread.
            Handler().postDelayed({
                getData()
            }, 500)
        }
    }

    override fun onPause() {
        super.onPause()
        // The highlight is cleared only if something was playing, but stop runs in every case.
        if(mMediaPlayerUtils.isPlaying){
            mAdapter.notifyIndex(-1)
        }
        mMediaPlayerUtils.stop()
    }
}
