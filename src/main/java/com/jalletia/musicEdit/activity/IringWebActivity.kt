/*
 * Shows the ringback web page in an AgentWeb view that fills the container, and exposes
 * AndroidInterface to the page's scripts under the name "android". The page changes the toolbar
 * title through a MessageEvent. The back key goes to AgentWeb first, so the web history is stepped
 * through before the screen closes. Pause, resume and destroy are passed on to the web view's
 * lifecycle.
 */
package com.jalletia.musicEdit.activity

import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import com.just.agentweb.AgentWeb
import com.jalletia.musicEdit.R
import com.jalletia.musicEdit.base.AppConfig
import com.jalletia.musicEdit.base.BaseActivity
import com.jalletia.musicEdit.databinding.ActivityIringWebBinding
import com.jalletia.musicEdit.event.MessageEvent
import com.jalletia.musicEdit.ext.AndroidInterface
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The colour ringback page: AppConfig.IRing.IRING_URL in a web view, with AndroidInterface as the
 * page's JavaScript bridge. The page's title follows the page through EVENT_RING_PAGE_CHANGE.
 */
class IringWebActivity : BaseActivity<ActivityIringWebBinding>() {
    private var mAgentWeb: AgentWeb? = null

    override fun getViewBinding(): ActivityIringWebBinding =
        ActivityIringWebBinding.inflate(layoutInflater)

    override fun loadView(): Int = R.layout.activity_iring_web

    override fun initView(view: View) {
        // -1 and -1 are MATCH_PARENT for both width and height.
        mAgentWeb = AgentWeb.with(aty)
            .setAgentWebParent(mViewBinding.container, LinearLayout.LayoutParams(-1, -1))
            .useDefaultIndicator().createAgentWeb().ready().get()
        // The bridge is added before loadUrl, so scripts on the first page can already call it.
        mAgentWeb!!.webCreator.webView.addJavascriptInterface(AndroidInterface(mAgentWeb, aty), "android")
        mAgentWeb!!.webCreator.webView.loadUrl(AppConfig.IRing.IRING_URL)
    }

    override fun initListener(view: View) {
        mViewBinding.ivBack.setOnClickListener { finishActivity() }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(event: MessageEvent) {
        if (event.eventId == MessageEvent.EVENT_RING_PAGE_CHANGE) {
            // The cast expects any event with this id to carry the new title as a String.
            mViewBinding.tvTitle.text = event.obj as String
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // When AgentWeb consumes the key, for example by going back one web page, the activity
        // does nothing more. Otherwise the default handling runs.
        if (mAgentWeb?.handleKeyEvent(keyCode, event) == true) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        // The web view is paused before the activity, and on destroy it is torn down before the
        // activity.
        mAgentWeb?.webLifeCycle?.onPause()
        super.onPause()
    }

    override fun onResume() {
        mAgentWeb?.webLifeCycle?.onResume()
        super.onResume()
    }

    override fun onDestroy() {
        mAgentWeb?.webLifeCycle?.onDestroy()
        super.onDestroy()
    }
}
