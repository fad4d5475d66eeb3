/*
 * Opens a page in an in-app web view, taking the address and the toolbar title from the intent
 * extras.
 */
package com.velreto.iot.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velreto.iot.R;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

/** 网页: loads the "URL" extra under the "TitleStr" extra as toolbar title. */
public class WebViewActivity extends XActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        WebView webView = findViewById(R.id.webView);
        webView.setWebViewClient(new WebViewClient());//在本页面内打开链接
        String url = getIntent().getStringExtra("URL");
        // Without a URL extra the view stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    protected String setToolbarTitle() {
        // Null when the TitleStr extra is missing.
        return getIntent().getStringExtra("TitleStr");
    }
}
