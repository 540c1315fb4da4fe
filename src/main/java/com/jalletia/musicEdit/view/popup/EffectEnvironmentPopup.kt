/*
 * Shows a bottom sheet with a horizontal list of options and calls back with a position when
 * confirmed. The stored list and starting index go to the adapter in onCreate, and each item tap
 * is passed to the adapter's notifyIndex. On confirm, the adapter's getIndex result goes to the
 * listener. Cancel closes the popup without calling back.
 */
package com.jalletia.musicEdit.view.popup

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.core.BottomPopupView
import com.jalletia.musicEdit.R
import com.jalletia.musicEdit.adapter.EffectMusicStyleAdapter

class EffectEnvironmentPopup(
    context: Context,
    list: ArrayList<String>, index: Int
) : BottomPopupView(context) {
    private lateinit var tvCancel: TextView
    private lateinit var tvConfirm: TextView
    private lateinit var tvTitle: TextView
    private lateinit var rvData: RecyclerView
    private lateinit var mAdapter: EffectMusicStyleAdapter
    private var mList = ArrayList<String>()
    /**
     * This no-op default means a confirm tap with no listener set only closes the popup.
     */
    private var mOnClickComfirmListener: (index: Int) -> Unit = { i: Int -> }
    private var mIndex = 0

    init {
        mList = list
        mIndex = index
    }

    override fun onCreate() {
        tvCancel = findViewById(R.id.tv_cancel)
        tvConfirm = findViewById(R.id.tv_confirm)
        tvTitle = findViewById(R.id.tv_title)
        rvData = findViewById(R.id.rv_data)
        // This uses the same layout as the voice popup. The title set here is what tells the two
        // apart.
        tvTitle.text = "环境"
        rvData.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        mAdapter = EffectMusicStyleAdapter(mList)
        mAdapter.setIndex(mIndex)
        rvData.adapter = mAdapter
        mAdapter.setOnItemClickListener { adapter, view, position ->
            mAdapter.notifyIndex(position)
        }
        tvCancel.setOnClickListener {
            dismiss()
        }
        tvConfirm.setOnClickListener {
            dismiss()
            // The index is read from the adapter at tap time, after dismiss has been called.
            mOnClickComfirmListener.invoke(mAdapter.getIndex())
        }
    }
    override fun getImplLayoutId(): Int {
        return R.layout.popup_effect_music_style
    }
    fun setOnClickComfirmListener(listener: (index: Int) -> Unit) {
        mOnClickComfirmListener = listener
    }
}
