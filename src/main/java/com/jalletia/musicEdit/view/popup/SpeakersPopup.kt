/*
 * Shows a centered popup listing HAEAiDubbingSpeaker entries vertically so the user can pick one
 * and confirm it. onCreate binds views, gives the list and starting index to SpeakerAdapter,
 * scrolls to that index, and forwards row taps to the adapter. Confirm dismisses and reports the
 * adapter's index through the listener set with setOnClickComfirmListener; cancel only dismisses.
 */
package com.jalletia.musicEdit.view.popup

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingSpeaker
import com.lxj.xpopup.core.CenterPopupView
import com.jalletia.musicEdit.R
import com.jalletia.musicEdit.adapter.SpeakerAdapter
import com.mivetec.jar.view.widget.RoundButton

class SpeakersPopup(
    context: Context,
    private var mList: ArrayList<HAEAiDubbingSpeaker>,
    private var mIndex: Int
) : CenterPopupView(context) {

    private lateinit var rvSpeaker: RecyclerView
    private lateinit var btnCancel: RoundButton
    private lateinit var btnConfirm: RoundButton
    private lateinit var mAdapter: SpeakerAdapter
    /**
     * No-op default, so confirming before a listener is set just closes the popup.
     */
    private var mOnClickComfirmListener: (select: Int) -> Unit = {}

    override fun getImplLayoutId(): Int {
        return R.layout.popup_speakers
    }

    override fun onCreate() {
        rvSpeaker = findViewById(R.id.rv_speaker);
        btnCancel = findViewById(R.id.btn_cancel);
        btnConfirm = findViewById(R.id.btn_confirm);

        rvSpeaker.layoutManager = LinearLayoutManager(context)
        mAdapter = SpeakerAdapter(mList)
        mAdapter.index = mIndex
        rvSpeaker.adapter = mAdapter
        // Brings the preselected speaker into view when the list is longer than the popup can
        // show.
        rvSpeaker.scrollToPosition(mIndex)
        mAdapter.setOnItemClickListener { _, _, position ->
            mAdapter.notifyIndex(position)
        }
        btnCancel.setOnClickListener { dismiss() }
        btnConfirm.setOnClickListener {
            dismiss()
            mOnClickComfirmListener.invoke(mAdapter.index)
        }

    }

    fun setOnClickComfirmListener(listener: (select: Int) -> Unit) {
        mOnClickComfirmListener = listener
    }
}
