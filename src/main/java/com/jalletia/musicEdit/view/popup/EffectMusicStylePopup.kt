/*
 * Shows a bottom popup with a horizontal list of strings, lets the user pick one, and reports the
 * chosen position on confirm. onCreate binds the views, hands the list and starting index to the
 * adapter, and routes item taps to the adapter, so the adapter holds the current selection.
 * Confirm dismisses the popup and passes the adapter's index to the callback set through
 * setOnClickComfirmListener; cancel only dismisses.
 */
package com.jalletia.musicEdit.view.popup

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.core.BottomPopupView
import com.jalletia.musicEdit.R
import com.jalletia.musicEdit.adapter.EffectMusicStyleAdapter

class EffectMusicStylePopup(
    context: Context,
    private var mList: ArrayList<String>,
    private var mIndex: Int
) : BottomPopupView(context) {

    private lateinit var tvCancel: TextView
    private lateinit var tvConfirm: TextView
    private lateinit var tvTitle: TextView
    private lateinit var rvData: RecyclerView
    private lateinit var mAdapter: EffectMusicStyleAdapter

    /**
     * Defaults to a no-op, so confirming before any listener is registered only closes the popup.
     */
    private var mOnClickComfirmListener: (select: Int) -> Unit = {}

    override fun getImplLayoutId(): Int {
        return R.layout.popup_effect_music_style
    }

    override fun onCreate() {
        tvCancel = findViewById(R.id.tv_cancel);
        tvConfirm = findViewById(R.id.tv_confirm);
        tvTitle = findViewById(R.id.tv_title);
        rvData = findViewById(R.id.rv_data)

        tvTitle.text = "风格"

        rvData.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        mAdapter = EffectMusicStyleAdapter(mList)
        mAdapter.setIndex(mIndex)
        rvData.adapter = mAdapter
        mAdapter.setOnItemClickListener { _, _, position ->
            mAdapter.notifyIndex(position)
        }

        tvCancel.setOnClickListener { dismiss() }
        tvConfirm.setOnClickListener {
            dismiss()
            // The field is read at click time, so a listener set after onCreate still receives the
            // index.
            mOnClickComfirmListener.invoke(mAdapter.index)
        }

    }


    fun setOnClickComfirmListener(listener: (select: Int) -> Unit) {
        mOnClickComfirmListener = listener
    }

}
