/*
 * Shows a web page built from the "title" and "url" intent extras inside an AgentWeb view, and
 * answers the page's file-upload requests with the system image picker. Each chooser hook stores
 * the page's callback in one of two fields and starts the picker with its own request code.
 * onActivityResult matches that code, delivers the picked Uri or Uris, or null when nothing was
 * picked, and clears the field so each callback is answered once. The AgentWeb created in initView
 * is then driven through the key, pause, resume and destroy callbacks.
 */
package com.jalletia.musicEdit.activity

import android.content.Intent
import android.net.Uri
import android.view.KeyEvent
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebView
import android.widget.LinearLayout
import com.just.agentweb.AgentWeb
import com.just.agentweb.WebChromeClient
import com.jalletia.musicEdit.R
import com.jalletia.musicEdit.base.BaseActivity
import com.jalletia.musicEdit.databinding.ActivityFeedbackBinding

class FeedbackActivity : BaseActivity<ActivityFeedbackBinding>() {


    /**
     * Created in initView; the overrides below dereference it with !!, so they rely on initView
     * having run.
     */
    private var mAgentWeb: AgentWeb? = null
    /**
     * Request code for the single-Uri chooser path.
     */
    private  val FILE_CHOOSER_RESULT_CODE = 10000

    /**
     * Request code for the multi-Uri path started from onShowFileChooser.
     */
    private val FILE_CHOOSER_RESULT_CODE_FOR_ANDROID_5 = 10001
    /**
     * Pending callbacks from the page; each is set when a picker opens and reset to null once a
     * result has been passed to it.
     */
    private var mUploadMessage: ValueCallback<Uri>? = null
    private var mUploadMessageAboveL: ValueCallback<Array<Uri>?>? = null

    private var title: String? = null

    private var url: String? = null

    override fun getViewBinding(): ActivityFeedbackBinding {
        return ActivityFeedbackBinding.inflate(layoutInflater)
    }

    override fun initView(view: View) {
        title = intent.getStringExtra("title")
        url = intent.getStringExtra("url")
        mViewBinding.tvTitle.text = title
        mAgentWeb =AgentWeb.with(this)
            .setAgentWebParent(mViewBinding.container, LinearLayout.LayoutParams(-1, -1))
            .useDefaultIndicator()
            .setWebChromeClient(object : WebChromeClient() {
                // Returning true tells the WebView this code handles the chooser, so
                // filePathCallback must later get a value; onActivityResultAboveL supplies it.
                override fun onShowFileChooser(
                    webView: WebView?,
                    filePathCallback: ValueCallback<Array<Uri>?>,
                    fileChooserParams: FileChooserParams?
                ): Boolean {
                    openFileChooserImplForAndroid5(filePathCallback)
                    return true
                }

                override fun openFileChooser(valueCallback: ValueCallback<Uri>) {
                    openFileChooserImpl(valueCallback)
                }

                // This overload receives an untyped callback and casts it so it can share the
                // single-Uri path.
                @Suppress("UNCHECKED_CAST")
                override fun openFileChooser(valueCallback: ValueCallback<*>, acceptType: String) {
                    openFileChooserImpl(valueCallback as ValueCallback<Uri>)
                }

                override fun openFileChooser(
                    valueCallback: ValueCallback<Uri>,
                    acceptType: String,
                    capture: String
                ) {
                    openFileChooserImpl(valueCallback)
                }
            }).createAgentWeb().ready().go(url)
    }

    override fun initListener(view: View) {
        mViewBinding.ivBack.setOnClickListener { finishActivity() }
    }

    private fun openFileChooserImpl(uploadMsg: ValueCallback<Uri>) {
        mUploadMessage = uploadMsg
        val i = Intent(Intent.ACTION_PICK)
        i.type = "image/*"
        startActivityForResult(i, FILE_CHOOSER_RESULT_CODE)
    }

    private fun openFileChooserImplForAndroid5(filePathCallback: ValueCallback<Array<Uri>?>) {
        mUploadMessageAboveL = filePathCallback
        val i = Intent(Intent.ACTION_PICK)
        i.type = "image/*"
        startActivityForResult(i, FILE_CHOOSER_RESULT_CODE_FOR_ANDROID_5)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The web view sees the key first; the activity handles it only when AgentWeb does not
        // consume it.
        return (mAgentWeb!!.handleKeyEvent(keyCode, event)
                || super.onKeyDown(keyCode, event))
    }

    override fun onPause() {
        // Forwards the activity lifecycle to AgentWeb's web lifecycle.
        mAgentWeb!!.webLifeCycle.onPause()
        super.onPause()
    }

    override fun onResume() {
        mAgentWeb!!.webLifeCycle.onResume()
        super.onResume()
    }

    override fun onDestroy() {
        mAgentWeb!!.webLifeCycle.onDestroy()
        super.onDestroy()
    }

    /**
     * Hands the picked image(s) to the multi-file chooser callback.
     */
    private fun onActivityResultAboveL(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Returns without answering when the code differs or no callback is pending.
        if (requestCode != FILE_CHOOSER_RESULT_CODE_FOR_ANDROID_5 || mUploadMessageAboveL == null) return
        var results: Array<Uri>? = null
        // Results stay null when the picker was cancelled or returned no intent, and that null is
        // still passed on so the page's pending upload ends.
        if (resultCode == RESULT_OK) {
            if (intent != null) {
                val dataString = intent.dataString
                val clipData = intent.clipData
                // Multiple selections arrive as clip data; every item's Uri goes into the array.
                if (clipData != null) {
                    val list = mutableListOf<Uri>()
                    for (i in 0 until clipData.itemCount) {
                        val item = clipData.getItemAt(i)
                        val uri = item.uri
                        list.add(uri)
                    }
                    results = list.toTypedArray()
                }
                // When the intent also carries a single data Uri, a one-item array of it replaces
                // the clip list.
                if (dataString != null) results = arrayOf(Uri.parse(dataString))
            }
        }
        mUploadMessageAboveL!!.onReceiveValue(results)
        mUploadMessageAboveL = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Null on cancel or missing data; only the single-Uri branch uses this value.
        val result = if (data == null || resultCode != RESULT_OK) null else data.data
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            if (null == mUploadMessage) return
            mUploadMessage!!.onReceiveValue(result)
            mUploadMessage = null
        } else if (requestCode == FILE_CHOOSER_RESULT_CODE_FOR_ANDROID_5) {
            if (null == mUploadMessageAboveL) return
            onActivityResultAboveL(requestCode, resultCode, data)
        } else {
            // Any other request code answers both pending callbacks with null and clears them.
            if (mUploadMessage != null) {
                mUploadMessage!!.onReceiveValue(null)
                mUploadMessage = null
            }
            if (mUploadMessageAboveL != null) {
                mUploadMessageAboveL!!.onReceiveValue(null)
                mUploadMessageAboveL = null
            }
        }
    }

    override fun loadView(): Int {
       return R.layout.activity_feedback;
    }
}
