// Stand-in for the company base library com.mivetec.jar (not served): a web page under a title.
package com.mivetec.jar.view.aty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.mivetec.jar.MiveTec;

public class CommSanH5WithTitleAty extends AppCompatActivity {

    public static void startCommonH5(Context context, String url, String title) {
        startCommonH5(context, url, title, true);
    }

    /** showTitle: whether the title bar shows the title. */
    public static void startCommonH5(Context context, String url, String title, boolean showTitle) {
        Intent intent = new Intent(context, CommSanH5WithTitleAty.class)
                .putExtra("url", url).putExtra("title", title).putExtra("show_title", showTitle);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (getSupportActionBar() != null) {
            if (intent.getBooleanExtra("show_title", true)) {
                getSupportActionBar().setTitle(intent.getStringExtra("title"));
            } else {
                getSupportActionBar().hide();
            }
        }
        WebView web = new WebView(this);
        web.setWebViewClient(new WebViewClient());
        web.getSettings().setTextZoom(MiveTec.WEB_TEXT_SIZE);
        setContentView(web);
        String url = intent.getStringExtra("url");
        if (url != null) {
            web.loadUrl(url);
        }
    }
}
