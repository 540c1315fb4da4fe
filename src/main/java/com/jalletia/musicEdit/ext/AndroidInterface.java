/*
 * JavaScript bridge for a page shown through AgentWeb. The page can call three methods: setRing
 * only logs its three arguments, closeWindow finishes the hosting activity, and changePage reads a
 * page title from JSON and posts it on the default EventBus. WebView runs methods marked
 * @JavascriptInterface on its own background thread, not the UI thread.
 */
package com.jalletia.musicEdit.ext;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.just.agentweb.AgentWeb;
import com.jalletia.musicEdit.event.MessageEvent;
import com.jalletia.musicEdit.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class AndroidInterface {

    private Handler deliver = new Handler(Looper.getMainLooper());

    private AgentWeb agent;
    private Activity context;

    /**
     * Keeps the AgentWeb instance and the activity that hosts the page.
     */
    public AndroidInterface(AgentWeb agent, Activity context) {
        this.agent = agent;
        this.context = context;
    }

    /**
     * Only methods with this annotation are visible to the page's script.
     */
    @JavascriptInterface
    public void setRing(String wno, String wurl, String wname) {
        LogUtils.LogShow("wno = " + wno);
        LogUtils.LogShow("wurl = " + wurl);
        LogUtils.LogShow("wname = " + wname);
    }

    @JavascriptInterface
    public void closeWindow() {
        LogUtils.LogShow("closeWindow");
        // Closes the activity that shows the page, so the web view goes with it.
        context.finish();
    }

    /*
    * changePage，取出页面标题，然后通过EventBus传递消息
    * */
    @JavascriptInterface
    public void changePage(String json) {
        LogUtils.LogShow("changePage = " + json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            // getString throws JSONException when the pname key is missing, so no event is posted
            // in that case.
            String title = jsonObject.getString("pname");
            LogUtils.LogShow("title = " + title);
            // The page-change event carries the page title as its object.
            MessageEvent event = new MessageEvent(MessageEvent.EVENT_RING_PAGE_CHANGE);
            event.setObj(title);
            // Goes to every subscriber registered on the default bus for MessageEvent.
            EventBus.getDefault().post(event);
        } catch (JSONException e) {
            // Malformed JSON or a missing pname key only prints the stack trace; nothing is sent
            // back to the page.
            e.printStackTrace();
        }
    }
}
