/*
 * Shows a terms page inside an AgentWeb view that fills the screen's container. It fetches the
 * page's HTML in a coroutine on the IO dispatcher, puts the app's name in place of each "XXX", and
 * loads the result into the web view on the main thread. The back key goes to the web view first.
 * Pause, resume and destroy are passed on to the web view's lifecycle.
 */
package com.jalletia.musicEdit.activity

import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.AppUtils
import com.hjq.toast.Toaster
import com.just.agentweb.AgentWeb
import com.jalletia.musicEdit.R
import com.jalletia.musicEdit.base.BaseActivity
import com.jalletia.musicEdit.databinding.ActivityVipClauseBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jsoup.Jsoup
import java.io.IOException

class VipClauseActivity : BaseActivity<ActivityVipClauseBinding>() {
    /**
     * Stays null until initView builds it. The lifecycle and key handlers use safe calls, so they
     * run harmlessly if it was never set.
     */
    var mAgentWeb: AgentWeb? = null

    override fun loadView() = R.layout.activity_vip_clause


    override fun getViewBinding(): ActivityVipClauseBinding {
        return ActivityVipClauseBinding.inflate(layoutInflater)
    }

    override fun initView(mInflaterView: View?) {
        // The web view fills the container in both directions.
        mAgentWeb = AgentWeb.with(aty).setAgentWebParent(
            mViewBinding.container,
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        ).useDefaultIndicator().createAgentWeb().ready().get()

        // Jsoup's get() blocks on the network, so it runs on the IO dispatcher. lifecycleScope
        // cancels the coroutine when the activity is destroyed.
        lifecycleScope.launch(Dispatchers.IO) {
            // Offline, slow or refused, the page is not shown and the user is told so.
            val html = try {
                // toString() re-serializes the parsed Document, so the HTML loaded later is
                // Jsoup's output rather than the server's raw bytes.
                Jsoup.connect("https://www.vendor.example/vip_clause.html").get().toString()
            } catch (e: IOException) {
                withContext(Dispatchers.Main) { Toaster.show("加载失败，请检查网络") }
                // Ends the coroutine, so no replacement or load is attempted and the web view
                // stays empty.
                return@launch
            }
            val appName = AppUtils.getAppName()
            // The page uses "XXX" as a placeholder for the app name
            val page = html.replace("XXX", appName)


            // A WebView may only be touched on the main thread, so the load is switched back from
            // IO.
            withContext(Dispatchers.Main) {
                // With a null base URL, relative links and resources in the page do not resolve
                // against the server it came from.
                mAgentWeb!!.webCreator.webView.loadDataWithBaseURL(null, page, "text/html", "UTF-8", null)
            }
        }
    }

    override fun initListener(mInflaterView: View?) {
        mViewBinding.ivBack.setOnClickListener(this)
    }


    override fun onClick(v: View) {
        when (v) {
            mViewBinding.ivBack -> {
                finishActivity()
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The web view can consume the key, for example by going back in its own history. Only
        // keys it leaves unhandled reach the default activity handling.
        if (mAgentWeb?.handleKeyEvent(keyCode, event) == true) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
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
