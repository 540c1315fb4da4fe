/*
 * Shows a bottom sheet with a horizontal list of options and passes the chosen position to a
 * callback when the user confirms. The constructor keeps the list and the starting index. onCreate
 * hands both to the adapter and forwards item taps to it. Confirm reads the index back from the
 * adapter rather than from a field here.
 */
package com.jalletia.musicEdit.view.popup

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.core.BottomPopupView
import com.jalletia.musicEdit.R
import com.jalletia.musicEdit.adapter.EffectMusicStyleAdapter

class EffectChangeVoicePopup(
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
     * The default does nothing, so confirming with no listener set only dismisses.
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

        // The layout id is shared with the environment popup, so the title is set in code.
        tvTitle.text = "变声"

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
            // Cancel closes without calling back. Only confirm reports the adapter's index.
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
