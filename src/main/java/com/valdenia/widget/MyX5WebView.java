/*
 * X5 WebView preset for mobile pages: links load inside the view, JavaScript and DOM storage are
 * on, and pages fit the screen width with pinch zoom.
 */
package com.valdenia.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * X5 内核的 WebView：页面内的链接仍在本页打开，开启 JS，页面适应屏幕宽度
 */
public class MyX5WebView extends WebView {

    public MyX5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A default WebViewClient keeps navigation inside this view rather than handing links to
        // another app.
        setWebViewClient(new WebViewClient());
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        // Zoom stays available by gesture while the on-screen zoom buttons are hidden.
        settings.setDisplayZoomControls(false);
    }
}
