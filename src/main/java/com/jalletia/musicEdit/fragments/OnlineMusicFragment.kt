/*
 * Shows the rings of one category, fetched page by page over HTTP, and plays a preview of a ring
 * when its row is tapped. newInstance stores the category in the arguments and onCreate reads it
 * back. onDataLoad fetches page 1, and each load-more request fetches the next page through the
 * same getData callback, which either replaces or appends rows. One MediaPlayerUtils instance
 * serves every row. playIndex records the requested row, and the adapter highlights it only once
 * the player reports it is prepared. Pausing, a stop event, an error or the end of playback clears
 * the highlight with -1 and stops the player.
 */
package com.jalletia.musicEdit.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.jalletia.musicEdit.R
import com.jalletia.musicEdit.adapter.RingAdapter
import com.jalletia.musicEdit.base.BaseLazy2Fragment
import com.jalletia.musicEdit.bean.CategoryEntity
import com.jalletia.musicEdit.bean.RingEntity
import com.jalletia.musicEdit.databinding.FragmentOnlineMusicBinding
import com.jalletia.musicEdit.event.MessageEvent
import com.jalletia.musicEdit.utils.MediaPlayerUtils
import com.jalletia.musicEdit.view.LinearDividerDecoration
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.StringCallback
import kotlin.jvm.JvmStatic
import okhttp3.Call

/**
 * Bundle key under which newInstance stores the category and onCreate reads it back.
 */
private const val CATEGORY_INFO = "category_info"

/**
 *说明：在线音乐
 */
class OnlineMusicFragment : BaseLazy2Fragment<FragmentOnlineMusicBinding>() {

    private var categoryEntity: CategoryEntity? = null
    private val mAdapter by lazy { RingAdapter() }
    /**
     * Sent as the "ps" page-size parameter, and also the threshold for deciding that the last page
     * has been reached.
     */
    private var pageSize = 10
    /**
     * Sent as "px". It is 0 until onDataLoad sets it to 1, so the first request asks for page 1.
     */
    private var curPage = 0
    /**
     * Row last asked to play. The adapter highlights it only in onPrepared, not at tap time.
     */
    private var playIndex = 0
    private val mMediaPlayerUtils = MediaPlayerUtils()

    companion object {
        @JvmStatic
        fun newInstance(categoryEntity: CategoryEntity): OnlineMusicFragment {
            val fragment = OnlineMusicFragment()
            val bundle = Bundle()
            bundle.putParcelable(CATEGORY_INFO, categoryEntity)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // If no arguments were set, categoryEntity stays null and the !! in getData throws.
            categoryEntity = requireArguments().getParcelable(CATEGORY_INFO)
        }
    }

    override fun getViewBinding(layoutInflater: LayoutInflater, container: ViewGroup?): FragmentOnlineMusicBinding {
        return FragmentOnlineMusicBinding.inflate(layoutInflater, container, false)
    }

    override fun initView() {
        val manager = LinearLayoutManager(frg)
        manager.orientation = LinearLayoutManager.VERTICAL
        mViewBinding?.rvMusic?.layoutManager = manager
        mViewBinding?.rvMusic?.addItemDecoration(LinearDividerDecoration(frg))
        mViewBinding?.rvMusic?.adapter = mAdapter
        // The loading view stays until the first response swaps in rows or the empty view.
        mAdapter.setEmptyView(R.layout.view_loading)
        initListener()

    }

    override fun onDataLoad() {
        mAdapter.loadMoreModule.isEnableLoadMore = true
        mAdapter.loadMoreModule.setOnLoadMoreListener { loadMore() }
        // Resetting to 1 makes any repeated onDataLoad replace the list instead of appending to
        // it.
        curPage = 1
        getData()
    }

    private fun initListener() {
        mAdapter.setOnItemClickListener { adapter, view, position ->
            if (playIndex == position && mMediaPlayerUtils.isPlaying) {
                mMediaPlayerUtils.stop()
                mAdapter.notifyIndex(-1)
                return@setOnItemClickListener
            }
            // Tapping a different row first stops whatever is playing, so only one preview sounds
            // at a time.
            if (mMediaPlayerUtils.isPlaying) {
                mMediaPlayerUtils.stop()
                mAdapter.notifyIndex(-1)
            }

            playIndex = position
            // A previously downloaded copy at savePath is played locally; otherwise audiourl is
            // streamed.
            if (FileUtils.isFileExists(mAdapter.getItem(position).savePath)) {
                mMediaPlayerUtils.prePlayer(frg, mAdapter.getItem(position).savePath)
            } else {
                mMediaPlayerUtils.prePlayerHttp(frg, mAdapter.getItem(position).audiourl)
            }
        }

        mMediaPlayerUtils.setMeidaListener(object : MediaPlayerUtils.MediaListener {
            override fun onPrepared() {
                // Playback and the row highlight wait for preparation, so a slow stream shows no
                // highlight until it can actually play.
                mMediaPlayerUtils.start()
                mAdapter.notifyIndex(playIndex)
            }

            override fun onError(what: Int, extra: Int) {
                mAdapter.notifyIndex(-1)
                mMediaPlayerUtils.stop()
            }

            override fun onCompletion() {
                mAdapter.notifyIndex(-1)
                mMediaPlayerUtils.stop()
            }

        })
    }

    private fun loadMore() {
        // The page is advanced before the request is sent. The onError branch steps it back so a
        // retry asks for the same page.
        curPage++
        getData()
    }


    override fun onMessage(event: MessageEvent) {
        super.onMessage(event)
        when (event.eventId) {
            MessageEvent.EVENT_DOWNLOAD_RING_SUCCESS -> {
                // Rebinds every row so each one reflects the finished download.
                mAdapter.notifyDataSetChanged()
            }
            MessageEvent.EVENT_DOWNLOAD_RING_FAIL -> {
                ToastUtils.showShort("下载失败！")
                mAdapter.notifyDataSetChanged()
            }
            MessageEvent.EVENT_STOP_PLAYING -> {
                if (mMediaPlayerUtils.isPlaying) {
                    // The highlight is cleared only if something was playing, but stop is called
                    // either way.
                    mAdapter.notifyIndex(-1)
                }
                mMediaPlayerUtils.stop()
            }
        }

    }

    private fun getData() {
        OkHttpUtils.get()
                .url("https://api.kuyinyun.com/p/q_colres")
                .addParams("a", "YOUR_APP_ID")
                .addParams("id", categoryEntity!!.targetid)
                .addParams("px", curPage.toString())
                .addParams("ps", pageSize.toString())
                .build()
                .execute(object : StringCallback() {

                    override fun onResponse(response: String, id: Int) {
                        val entity = Gson().fromJson(response, RingEntity::class.java)
                        // A missing data list counts as zero rows.
                        val size = if (entity.data != null) entity.data.size else 0
                        // Page 1 replaces the list and scrolls to the top, or shows the empty view
                        // if nothing came back. Later pages are appended.
                        if (curPage == 1) {
                            if (size > 0) {
                                mAdapter.setNewInstance(entity.data)
                                mViewBinding?.rvMusic?.scrollToPosition(0)
                            } else {
                                mAdapter.setNewInstance(ArrayList())
                                mAdapter.setEmptyView(R.layout.view_empty)
                            }
                        } else {
                            entity.data?.let { mAdapter.addData(it) }
                        }

                        // A short page means nothing more is available. For example, with pageSize
                        // 10 and 7 rows returned, loading ends. A full page of 10 only completes
                        // this load and allows another one. loadMoreEnd gets true on page 1 and
                        // false on later pages.
                        if (size < pageSize) {
                            if (curPage == 1) mAdapter.loadMoreModule.loadMoreEnd(true)
                            else mAdapter.loadMoreModule.loadMoreEnd(false)
                        } else {
                            mAdapter.loadMoreModule.loadMoreComplete()
                        }
                    }

                    // A failed first page shows the empty view; a failed later page offers its
                    // retry, which asks for the same page again.
                    override fun onError(call: Call, e: Exception, id: Int) {
                        if (curPage == 1) {
                            mAdapter.setEmptyView(R.layout.view_empty)
                        } else {
                            curPage--
                            mAdapter.loadMoreModule.loadMoreFail()
                        }
                    }
                })
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen stops the preview, and the highlight is cleared only if a row was
        // playing.
        if (mMediaPlayerUtils.isPlaying) {
            mAdapter.notifyIndex(-1)
        }
        mMediaPlayerUtils.stop()
    }


}
