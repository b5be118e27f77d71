/*
 * Screen that loads one address in a WebView under a titled toolbar. The static openers pass the
 * title and url as extras, getIntentData reads them back, and initView shows the title, starts a
 * spinning progress icon and begins the load.
 */
package com.belranor.qmcs.page;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.belranor.qmcs.R;

import lib.data.config.NetConfig;

import market.lib.ui.activity.BaseActivity;

/**
 * 网页: shows one web page, the user agreement from the H5 address or the store.
 */
public class WebAty extends BaseActivity {

    private static final String TAOBAO_URL = "https://m.taobao.com";

    @BindView(R.id.title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.web_view)
    WebView mWebView;
    @BindView(R.id.iv_progress)
    ImageView ivProgress;

    private String mTitle, mUrl;

    /**
     * The agreement page sits under the configured H5 base, as that base followed by
     * /agreement.html.
     */
    public static void openUserAgreement(Activity origin) {
        open(origin, "用户协议", NetConfig.getUserH5() + "/agreement.html");
    }

    public static void openTaobao(Activity origin) {
        open(origin, "商城", TAOBAO_URL);
    }

    /**
     * The extra keys "title" and "url" must match the ones getIntentData reads.
     */
    private static void open(Activity origin, String title, String url) {
        Intent intent = new Intent(origin, WebAty.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        origin.startActivity(intent);
    }

    @Override
    protected void getIntentData(Bundle bundle) {
        mTitle = bundle.getString("title");
        mUrl = bundle.getString("url");
    }

    @Override
    protected void initView() {
        tvTitle.setText(mTitle);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The icon keeps rotating until onProgressChanged reports 100; if a page never reaches
        // 100, it keeps spinning.
        ivProgress.startAnimation(AnimationUtils.loadAnimation(this, R.anim.rotate_refresh));
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this screen rather than in a browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the animation is cleared before the icon is hidden, so it stops rotating.
                if (newProgress >= 100) {
                    ivProgress.clearAnimation();
                    gone(ivProgress);
                }
            }
        });
        mWebView.loadUrl(mUrl);
    }

    /**
     * Back steps through the WebView's history first and leaves the screen only when no history is
     * left. The toolbar arrow takes the same path.
     */
    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public int getLayoutId() {
        return R.layout.aty_web;
    }
}
