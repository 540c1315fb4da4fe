/*
 * Presents a bottom popup with a horizontal row of string options and returns the chosen position
 * when the user confirms. It inflates the same layout and uses the same adapter type as
 * EffectMusicStylePopup, differing only in the title text. Taps go to the adapter, which keeps the
 * selection; confirm dismisses and hands the adapter's index to the registered callback.
 */
package com.jalletia.musicEdit.view.popup

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.core.BottomPopupView
import com.jalletia.musicEdit.R
import com.jalletia.musicEdit.adapter.EffectMusicStyleAdapter

class EffectSoundGroundPopup(
    context: Context,
    private var mList: ArrayList<String>,
    private var mIndex: Int
) : BottomPopupView(context) {

    private lateinit var tvCancel: TextView
    private lateinit var tvConfirm: TextView
    private lateinit var tvTitle: TextView
    private lateinit var rvData: RecyclerView
    private lateinit var mAdapter: EffectMusicStyleAdapter

    private var mOnClickComfirmListener: (select: Int) -> Unit = {}

    override fun getImplLayoutId(): Int {
        return R.layout.popup_effect_music_style
    }

    override fun onCreate() {
        tvCancel = findViewById(R.id.tv_cancel);
        tvConfirm = findViewById(R.id.tv_confirm);
        tvTitle = findViewById(R.id.tv_title);
        rvData = findViewById(R.id.rv_data)

        tvTitle.text = "声场"

        rvData.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        mAdapter = EffectMusicStyleAdapter(mList)
        // The incoming mIndex only seeds the adapter; later taps never change mIndex itself.
        mAdapter.setIndex(mIndex)
        rvData.adapter = mAdapter
        mAdapter.setOnItemClickListener { _, _, position ->
            mAdapter.notifyIndex(position)
        }

        tvCancel.setOnClickListener { dismiss() }
        tvConfirm.setOnClickListener {
            dismiss()
            // The callback runs after dismiss() is called and receives whatever index the adapter
            // holds at that moment.
            mOnClickComfirmListener.invoke(mAdapter.index)
        }

    }


    fun setOnClickComfirmListener(listener: (select: Int) -> Unit) {
        mOnClickComfirmListener = listener
    }

}
