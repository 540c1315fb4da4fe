/*
 * Shows a centered popup with the display names of the list's first two audios as left and right
 * titles and lets the user swap them. Tapping the swap control flips a flag and rewrites both
 * titles. Confirm dismisses the popup, then passes the flag to the listener set through
 * setOnClickComfirmListener. Cancel only dismisses.
 */
package com.jalletia.musicEdit.view.popup

import android.content.Context
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.jalletia.musicEdit.R
import com.jalletia.musicEdit.bean.MyAudio
import com.mivetec.jar.view.widget.RoundButton

/**
 * The list needs at least two items, because onCreate reads indices 0 and 1 and throws otherwise.
 */
class StereoComposePopup(
    context: Context,
    list: ArrayList<MyAudio>
) : CenterPopupView(context) {

    private lateinit var tvChange: TextView//换位置
    private lateinit var tvLeftTitle: TextView//左标题
    private lateinit var tvRightTitle: TextView//右标题
    private lateinit var btnCancel: RoundButton//取消
    private lateinit var btnConfirm: RoundButton//确认

    private var mList = list

    /**
     * False means item 0 is on the left, and true means item 1 is on the left.
     */
    private var isChange = false //是否替换了顺序

    override fun getImplLayoutId() = R.layout.popup_stereo_compose

    /**
     * Defaults to a no-op, so confirming with no listener set just closes the popup.
     */
    private var mOnClickComfirmListener: (Boolean) -> Unit = {}

    override fun onCreate() {
        tvChange = findViewById(R.id.tv_change)
        tvLeftTitle = findViewById(R.id.tv_left_title)
        tvRightTitle = findViewById(R.id.tv_right_title)
        btnCancel = findViewById(R.id.btn_cancel)
        btnConfirm = findViewById(R.id.btn_confirm)

        tvLeftTitle.text = mList[0].displayName
        tvRightTitle.text = mList[1].displayName
        //换位置
        tvChange.setOnClickListener {
            // Each tap inverts the current order, so two taps restore the original titles.
            if (!isChange) {
                isChange = true
                tvLeftTitle.text = mList[1].displayName
                tvRightTitle.text = mList[0].displayName
            } else {
                isChange = false
                tvLeftTitle.text = mList[0].displayName
                tvRightTitle.text = mList[1].displayName
            }
        }
        //取消
        btnCancel.setOnClickListener {
            dismiss()
        }
        //确认
        btnConfirm.setOnClickListener {
            // The popup is dismissed before the listener runs.
            dismiss()
            mOnClickComfirmListener.invoke(isChange)
        }
    }

    fun setOnClickComfirmListener(listener: (Boolean) -> Unit) {
        mOnClickComfirmListener = listener
    }
}
