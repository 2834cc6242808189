/*
 * Opens a bundled HTML page under the passed title. start puts the title in the intent, and
 * onCreate shows it in the title bar and picks the page from it.
 */
package com.quarinia.hunan.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.quarinia.hunan.R;
import com.quarinia.hunan.base.BaseFragmentActivity;

/**
 * Shows the user agreement or the privacy policy, chosen by the title, from a page that ships with
 * the app.
 */
public class WebViewActivity extends BaseFragmentActivity {

    public static void start(Context context, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        String title = getIntent().getStringExtra("title");
        getTitleBar().setTitle(title);
        // Only a title equal to the user_privacy string picks the privacy page; any other title,
        // including null, loads the protocol page.
        String page = getString(R.string.user_privacy).equals(title) ? "user_privacy.html" : "user_protocol.html";
        WebView webView = findViewById(R.id.webView);
        webView.loadUrl("file:///android_asset/" + page);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onFragmentTrigger(int what, Bundle bundle) {
    }
}
